package unnamed

import android.app.Activity

/** Authorises Alipay and binds the account to the signed-in user, through the Alipay login. */
class AuthHelper(private val activity: Activity, private val callback: AuthCallback) {
    fun startAuth() = LoginHelper(activity, object : LoginResultCallback {
        override fun onZfbLoginSuccess() = callback.onAlipayBindSuccess()

        override fun onZfbLoginFailed(errMessage: String?) = callback.onAuthFailed(errMessage)
    }).startAlipayLogin()

    /** Nothing stays pending to stop: the Alipay login answers once. */
    fun stop() {}
}
