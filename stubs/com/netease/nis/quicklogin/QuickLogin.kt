// Stand-in for the NetEase YiDun one-tap phone check SDK (com.netease.nis.quicklogin), which no
// registry serves: no carrier is reached. While the device's SIM is ready (TelephonyManager), the
// "carrier" knows this install's number, and onePass answers a one-time token pair that the
// backend stand-in accepts for it: YDToken "yd:<nonce>" and access code "carrier:<phone>:<nonce>".
// Without a ready SIM both calls answer an error.
package com.netease.nis.quicklogin

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import unnamed.SpHelper
import java.util.UUID

class QuickLogin private constructor() {

    private var context: Context? = null

    /**
     * businessId is ignored here, while the YiDun SDK needs it to identify the app's business.
     */
    fun init(context: Context, businessId: String) {
        this.context = context.applicationContext
    }

    /** The masked number, as a check that one-tap can be used. */
    fun prefetchMobileNumber(listener: QuickLoginPreMobileListener) {
        val phone = phone()
        post { if (phone == null) listener.onGetMobileNumberError("", "no SIM") else listener.onGetMobileNumberSuccess("", phone.take(3) + "****" + phone.takeLast(4)) }
    }

    fun onePass(listener: QuickLoginTokenListener) {
        val phone = phone()
        val nonce = UUID.randomUUID().toString()
        post { if (phone == null) listener.onGetTokenError("", "no SIM") else listener.onGetTokenSuccess("yd:$nonce", "carrier:$phone:$nonce") }
    }

    private fun phone(): String? {
        val telephony = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        if (telephony?.simState != TelephonyManager.SIM_STATE_READY) return null
        var phone = SpHelper.getString("KEY_QUICKLOGIN_STANDIN_PHONE", null)
        if (phone == null) {
            phone = "13" + UUID.randomUUID().toString().filter { it.isDigit() }.padEnd(9, '0').take(9)
            SpHelper.putString("KEY_QUICKLOGIN_STANDIN_PHONE", phone)
        }
        return phone
    }

    private fun post(block: () -> Unit) = Handler(Looper.getMainLooper()).post(block)

    companion object {
        private val quickLogin = QuickLogin()

        @JvmStatic
        fun getInstance() = quickLogin
    }
}
