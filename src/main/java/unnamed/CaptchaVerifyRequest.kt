package unnamed

import com.garrilix.common.network.RequestHelper

/** Checks a NetEase captcha's validate ([verify]), or reports a captcha that gave none ([reportError]). */
class CaptchaVerifyRequest(private val callback: RequestCallback<Any>) {
    fun verify(validate: String, captchaId: String?) =
        RequestHelper().verifyCaptchaRequest(ConfigHolder.getInstance().getUserId(), validate, captchaId, callback.relay())

    fun reportError() = RequestHelper().reportYiDunCaptchaError(callback.relay())
}
