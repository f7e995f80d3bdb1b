package unnamed

import androidx.fragment.app.FragmentActivity

/** The outcome of binding the user's Alipay account for a withdrawal. */
interface BindPayCallback : ZfbBindListener {
    fun onBindPaySuccess()

    fun onBindPayFailed(type: String?)

    override fun onZfbBound() = onBindPaySuccess()

    override fun onZfbBindFail(errorMsg: String?) = onBindPayFailed(errorMsg)
}

/** Binds the user's Alipay account (see ZfbBinder) for a flow that hears it as a BindPayCallback. */
class PhoneAuthPresenter(activity: FragmentActivity?, callback: BindPayCallback) {
    private val binder = activity?.let { ZfbBinder(it, callback) }

    fun onAuthSuccess() {
        binder?.bindAli()
    }
}
