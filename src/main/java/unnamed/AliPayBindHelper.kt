package unnamed

import android.app.Activity

/** The outcome of binding Alipay, under the names the quiz wallet hears it by. */
interface AliPayBindListener : ZfbBindListener {
    fun onBindSuccess()

    fun onBindFail(message: String?)

    override fun onZfbBound() = onBindSuccess()

    override fun onZfbBindFail(errorMsg: String?) = onBindFail(errorMsg)
}

/** Binds the user's Alipay account through ZfbBinder. */
class AliPayBindHelper(private val activity: Activity?, private val listener: AliPayBindListener) {
    fun startBind() {
        ZfbBinder(activity ?: return, listener).bindAli()
    }
}
