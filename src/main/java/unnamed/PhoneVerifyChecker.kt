package unnamed

import android.app.Activity
import android.telephony.TelephonyManager

/** Whether this device can use the one-tap phone check. */
object PhoneVerifyChecker {
    /** 1 when the SIM is ready (the carrier knows the number), else 0. */
    fun check(activity: Activity): Int =
        if (activity.getSystemService(TelephonyManager::class.java)?.simState == TelephonyManager.SIM_STATE_READY) 1 else 0
}
