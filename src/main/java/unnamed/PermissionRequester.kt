package unnamed

import android.app.Activity
import android.telephony.TelephonyManager

/** The YiDun one-tap phone check under the names the sign-in flow reaches it by. */
class PermissionRequester private constructor() {

    fun initYiDun(activity: Activity, onUnavailable: () -> Unit) = YiDunManager.verifier().setup(activity, onUnavailable)

    /** The carrier's token pair for this phone, or two empty strings. */
    fun requestPermission(callback: (ydToken: String, accessCode: String) -> Unit) = YiDunManager.verifier().verifyPhone(callback)

    companion object {
        private val requester = PermissionRequester()

        @JvmStatic
        fun getInstance() = requester
    }
}

/** Whether this device can use the one-tap phone check. */
object PhoneVerifyChecker {
    /** 1 when the SIM is ready (the carrier knows the number), else 0. */
    fun check(activity: Activity): Int =
        if (activity.getSystemService(TelephonyManager::class.java)?.simState == TelephonyManager.SIM_STATE_READY) 1 else 0
}
