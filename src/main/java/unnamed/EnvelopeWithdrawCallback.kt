/*
 * Runs an envelope withdrawal through NetworkClient and hands the outcome to a ResultListener.
 * withdraw sends the request with this object as its callback, and NetworkClient then calls
 * onSuccess or onFailed.
 */
package unnamed

import com.garrilix.common.bean.walk.EnvelopeWithdrawResultBean
import com.garrilix.common.network.NetworkClient

class EnvelopeWithdrawCallback(
    private val listener: ResultListener
) : NetworkClient.Callback<EnvelopeWithdrawResultBean> {

    private val tag = EnvelopeWithdrawCallback::class.java.simpleName
    /**
     * Each instance creates its own NetworkClient.
     */
    private val request = NetworkClient()

    fun withdraw(money: String, type: String, withdraw_id: String, prepay: String, pay_type: String) {
        request.withdrawEnvelope(money, type, withdraw_id, prepay, pay_type, this)
    }

    /**
     * The listener gets true even when bean is null, while status and msg only go to the log.
     */
    override fun onSuccess(bean: EnvelopeWithdrawResultBean?, status: Int, msg: String?) {
        Logger.d(tag, "status = $status msg = $msg")
        listener.onResult(true, bean)
    }

    /**
     * Only errMsg reaches the listener, while serverError and errCode only go to the log.
     */
    override fun onFailed(serverError: Boolean, errCode: Int, errMsg: String) {
        listener.onError(errMsg)
        Logger.d(tag, "serverError = $serverError errCode = $errCode errMsg = $errMsg")
    }
}
