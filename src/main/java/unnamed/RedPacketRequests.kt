package unnamed

import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams

/** A request's answer relayed to a RequestCallback: the bean and status, or why it failed. */
private fun <T> RequestCallback<Any>.relay() = object : QdRequest.RequestCallback<T> {
    override fun onSuccess(childBean: T?, status: Int, msg: String?) = this@relay.onSuccess(childBean, status)

    override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) = this@relay.onFailure(errMsg, status)
}

/** The red-packet pot's withdrawal of [money] to pay type 1 (WeChat) or 2 (Alipay); prepay "1" only checks it. */
class DetailReporter(private val callback: RequestCallback<Any>) {
    fun report(appKey: String, money: String, withdrawId: String, type: String, prepay: String, payType: String) = RequestHelper().call(
        "withdraw/red", RequestParams.params("uid" to appKey, "money" to money, "withdraw_id" to withdrawId, "type" to type, "prepay" to prepay, "pay_type" to payType),
        WithdrawResult::class.java, callback.relay<WithdrawResult>()
    )
}

/** Verifies the user's phone with a YiDun one-tap token pair. */
class EventTracker(private val callback: RequestCallback<Any>) {
    fun report(appKey: String, token: String, accessToken: String) = RequestHelper().verifyPhoneRequest(appKey, token, accessToken, callback.relay())
}

/** Checks a NetEase captcha's validate ([submit]), or reports a captcha that gave none ([request]). */
class AnalyticsRequest(private val callback: RequestCallback<Any>) {
    fun submit(validate: String, captchaId: String?) =
        RequestHelper().verifyCaptchaRequest(ConfigHolder.getInstance().getUserId(), validate, captchaId, callback.relay())

    fun request() = RequestHelper().reportYiDunCaptchaError(callback.relay())
}
