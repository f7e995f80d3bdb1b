// Stand-in for the Alipay SDK's auth (sign-in service): no Alipay app is reached. The user on this
// install always agrees, and the answer carries an auth code that the backend stand-in exchanges
// for this install's Alipay user id.
package com.garrilix.common.utils.ali

import android.app.Activity
import android.os.Handler
import android.os.Looper
import unnamed.SpHelper
import java.util.UUID

object AlipaySdk {

    /** Asks for an auth code with [authInfo]; [onResult] gets it on the main thread. */
    fun auth(activity: Activity, authInfo: String, onResult: (authCode: String?) -> Unit) {
        var userId = SpHelper.getString("KEY_ALIPAY_STANDIN_USER", null)
        if (userId == null) {
            userId = "2088" + UUID.randomUUID().toString().filter { it.isDigit() }.take(12)
            SpHelper.putString("KEY_ALIPAY_STANDIN_USER", userId)
        }
        val code = "alipay:$userId:" + UUID.randomUUID()
        Handler(Looper.getMainLooper()).post { onResult(code) }
    }
}
