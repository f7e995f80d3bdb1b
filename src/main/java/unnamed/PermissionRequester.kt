/*
 * One instance, made eagerly in the companion, serves every caller. Both of its calls go to the
 * verifier that YiDunManager.verifier() returns.
 */
package unnamed

import android.app.Activity

/** The YiDun one-tap phone check under the names the sign-in flow reaches it by. */
class PermissionRequester private constructor() {

    fun initYiDun(activity: Activity, onUnavailable: () -> Unit) = YiDunManager.verifier().setup(activity, onUnavailable)

    /** The carrier's token pair for this phone, or two empty strings. */
    fun requestPermission(callback: (ydToken: String, accessCode: String) -> Unit) = YiDunManager.verifier().verifyPhone(callback)

    companion object {
        private val requester = PermissionRequester()

        // JvmStatic lets Java callers write PermissionRequester.getInstance().
        @JvmStatic
        fun getInstance() = requester
    }
}
