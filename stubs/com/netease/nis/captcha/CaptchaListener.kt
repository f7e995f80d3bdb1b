// Stand-in for the NetEase YiDun captcha SDK (com.netease.nis.captcha), which no registry serves.
package com.netease.nis.captcha

interface CaptchaListener {
    fun onReady()

    fun onValidate(result: String, validate: String, msg: String)

    fun onError(code: Int, msg: String)

    fun onClose(closeType: Captcha.CloseType)
}
