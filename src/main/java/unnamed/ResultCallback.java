package unnamed;

import androidx.annotation.Nullable;

/**
 * A request's answer in one method: the result, or null when the request failed.
 */
public interface ResultCallback<T> extends QdRequest.RequestCallback<T> {

    void onResult(@Nullable T result);

    @Override
    default void onSuccess(T childBean, int status, String msg) {
        onResult(childBean);
    }

    @Override
    default void onFailed(boolean isRespObj, int status, String errMsg) {
        onResult(null);
    }
}
