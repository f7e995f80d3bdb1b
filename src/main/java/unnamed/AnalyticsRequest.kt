package unnamed

import com.garrilix.common.network.RequestHelper

/** Checks a NetEase captcha's validate ([submit]), or reports a captcha that gave none ([request]). */
class AnalyticsRequest(private val callback: RequestCallback<Any>) {
    fun submit(validate: String, captchaId: String?) =
        RequestHelper().verifyCaptchaRequest(ConfigHolder.getInstance().getUserId(), validate, captchaId, callback.relay())

    fun request() = RequestHelper().reportYiDunCaptchaError(callback.relay())
}
