// Stand-in for the NetEase YiDun captcha SDK (com.netease.nis.captcha), which no registry serves.
package com.netease.nis.captcha

import android.content.Context

class CaptchaConfiguration private constructor(val captchaId: String?, val listener: CaptchaListener?) {

    /** The kind of check; the server names it by toString(). */
    enum class ModeType { MODE_CAPTCHA, MODE_INTELLIGENT_NO_SENSE }

    class Builder {
        private var captchaId: String? = null
        private var listener: CaptchaListener? = null

        fun captchaId(id: String?) = apply { captchaId = id }

        /**
         * size, mode, timeout and debug are ignored here, while the YiDun SDK applies them.
         */
        fun size(size: String) = this

        fun mode(mode: ModeType) = this

        fun listener(listener: CaptchaListener?) = apply { this.listener = listener }

        fun timeout(millis: Long) = this

        fun debug(debug: Boolean) = this

        fun build(context: Context?) = CaptchaConfiguration(captchaId, listener)
    }
}
