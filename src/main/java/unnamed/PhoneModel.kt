/*
 * Sends the stored user id and the carrier token pair to the backend's phone check and reports the
 * result to a ModelCallback.
 */
package unnamed

import com.garrilix.common.network.RequestHelper

/** Verifies the user's phone with a YiDun one-tap token pair; the answer goes to [callback] with [requestCode]. */
class PhoneModel(private val callback: ModelCallback<Any>) {
    val requestCode = 4

    fun sendCode(token: String?, ydToken: String?, accessToken: String?) {
        // The user id is read from ConfigHolder when the call is made, not passed in by the
        // caller.
        RequestHelper().verifyPhoneRequest(ConfigHolder.getInstance().getUserId(), ydToken, accessToken, ResultCallbacks(onSuccess = {
            callback.onResult(it, requestCode)
        }, onFailed = {
            callback.onRequestError(it.errMsg, requestCode)
        }))
    }
}
