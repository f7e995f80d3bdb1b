// Stand-in for the NetEase YiDun captcha SDK (com.netease.nis.captcha), which no registry serves:
// no captcha server is reached. validate() passes at once: the listener hears onReady, then
// onValidate with a one-time validate token ("captcha:<captcha id>:<nonce>") that the backend
// stand-in accepts for that captcha id, then onClose(VERIFY_SUCCESS_CLOSE).
package com.netease.nis.captcha

import android.os.Handler
import android.os.Looper
import java.util.UUID

class Captcha private constructor() {

    enum class CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE }

    private var config: CaptchaConfiguration? = null

    fun init(config: CaptchaConfiguration): Captcha {
        this.config = config
        return this
    }

    fun validate() {
        val config = config ?: return
        val main = Handler(Looper.getMainLooper())
        main.post {
            config.listener?.onReady()
            config.listener?.onValidate("true", "captcha:${config.captchaId}:" + UUID.randomUUID(), "")
            config.listener?.onClose(CloseType.VERIFY_SUCCESS_CLOSE)
        }
    }

    fun destroy() {
        config = null
    }

    companion object {
        private val captcha = Captcha()

        @JvmStatic
        fun getInstance() = captcha
    }
}
