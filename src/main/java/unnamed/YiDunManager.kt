/*
 * Reaches the one-tap verifier two ways, verifier() and initYiDun, both through
 * YiDunAuthUtil.get(), and reads the SIM's number through QuickLogin's prefetch. fetchPhoneInfo
 * returns at once, and its callback runs later from the listener's success or error method.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.common.app.AppConfig
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.QuickLoginPreMobileListener

/** The YiDun one-tap phone check under the name part of the code reaches it by. */
object YiDunManager {
    @JvmStatic
    fun verifier() = YiDunAuthUtil.get()

    @JvmStatic
    val instance: YiDunManager
        get() = this

    /** Readies the one-tap check for [activity]; [onUnavailable] runs when this device cannot use it. */
    fun initYiDun(activity: Activity, onUnavailable: () -> Unit) = YiDunAuthUtil.get().setup(activity, onUnavailable)

    /** The SIM's operator and its masked number, or two empty strings when one-tap cannot be used. */
    fun fetchPhoneInfo(callback: (operators: String, phone: String) -> Unit) =
        QuickLogin.getInstance().prefetchMobileNumber(object : QuickLoginPreMobileListener() {
            override fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String) {
                // The operator name is read with the application context from AppConfig, so no
                // activity is needed.
                val telephony = AppConfig.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // A null operator becomes an empty string, so an empty first value alone does not
                // mean the error path ran.
                callback(telephony.simOperatorName ?: "", mobileNumber)
            }

            override fun onGetMobileNumberError(YDToken: String, msg: String) = callback("", "")
        })
}
