/*
 * Sends an unlock request through a RequestHelper, with itself as the result listener. Each
 * outcome is forwarded to the callback given at construction and logged.
 */
package unnamed;

import com.garrilix.common.network.RequestHelper;

public class UnlockModel implements RequestHelper.ResultListener {

    private RequestHelper requestHelper = new RequestHelper();
    private RequestCallback callback;

    public UnlockModel(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj, int code, String msg) {
        Logger.d("UnLockModel", "status = " + code + " msg = " + msg);
        // With a null callback, results are only logged.
        if (callback != null) {
            callback.onSuccess(obj, code);
        }
    }

    @Override
    public void onFailed(boolean serverErr, int code, String msg) {
        if (callback != null) {
            // The callback gets the message before the code, the reverse of this method's
            // parameters.
            callback.onError(msg, code);
        }
        Logger.d("UnLockModel", "serverError = " + serverErr + " errCode = " + code + " errMsg = " + msg);
    }

    public void requestUnlock(String unLockAncode, String unLockPhone) {
        if (requestHelper != null) {
            // The result arrives later through onSuccess or onFailed on this object.
            requestHelper.unlock(unLockAncode, unLockPhone, this);
        }
    }
}
