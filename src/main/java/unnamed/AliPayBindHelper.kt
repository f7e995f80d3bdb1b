package unnamed

import android.app.Activity

/** Binds the user's Alipay account through ZfbBinder. */
class AliPayBindHelper(private val activity: Activity?, private val listener: AliPayBindListener) {
    fun startBind() {
        ZfbBinder(activity ?: return, listener).bindAli()
    }
}
