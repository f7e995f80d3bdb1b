package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallback {

    /**
     * Receives a finished result, which is declared non-null.
     */
    void onResult(@NonNull ResultData result);
}
