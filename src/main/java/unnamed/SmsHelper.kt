/*
 * Asks RequestHelper to text a code to the phone, then reports either a fixed sent message or the
 * error text through onStatusMessage.
 */
package unnamed

import android.app.Activity
import com.garrilix.common.network.RequestHelper

/** Sends an SMS verification code to a phone; the status says it went, or why not. */
class SmsHelper(activity: Activity, private val callback: WithdrawCallback) {
    fun sendCode(phone: String) = RequestHelper().sendSmsCode(phone, ResultCallbacks<Any>(
        onSuccess = { callback.onStatusMessage("验证码已发送") }, onFailed = { callback.onStatusMessage(it.errMsg) }
    ))
}
