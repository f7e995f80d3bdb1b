// Part of the YiDun one-tap stand-in (com.netease.nis.quicklogin): onePass's token pair's listener.
package com.netease.nis.quicklogin

abstract class QuickLoginTokenListener {
    abstract fun onGetTokenSuccess(YDToken: String, accessCode: String)

    abstract fun onGetTokenError(YDToken: String, msg: String)
}
