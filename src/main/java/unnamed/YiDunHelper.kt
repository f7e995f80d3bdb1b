/*
 * Forwards both calls to the verifier that YiDunManager.verifier returns; getInstance returns the
 * object itself, and it keeps no state of its own.
 */
package unnamed

import android.app.Activity

/** The same one-tap phone check under the names the home random withdrawal calls it by. */
object YiDunHelper {
    fun getInstance() = this

    fun initAuth(activity: Activity, onUnavailable: () -> Unit) = YiDunManager.verifier().setup(activity, onUnavailable)

    fun requestToken(callback: (token: String, accessCode: String) -> Unit) = YiDunManager.verifier().verifyPhone(callback)
}
