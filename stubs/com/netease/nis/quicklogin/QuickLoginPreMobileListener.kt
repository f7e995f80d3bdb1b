// Part of the YiDun one-tap stand-in (com.netease.nis.quicklogin): the masked number's listener.
package com.netease.nis.quicklogin

abstract class QuickLoginPreMobileListener {
    abstract fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String)

    abstract fun onGetMobileNumberError(YDToken: String, msg: String)
}
