/*
 * Without an activity no binder is made, and onAuthSuccess then does nothing; with one, binding
 * starts only when onAuthSuccess is called.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

/** Binds the user's Alipay account (see ZfbBinder) for a flow that hears it as a BindPayCallback. */
class PhoneAuthPresenter(activity: FragmentActivity?, callback: BindPayCallback) {
    private val binder = activity?.let { ZfbBinder(it, callback) }

    fun onAuthSuccess() {
        binder?.bindAli()
    }
}
