// Stand-in for Alipay payment (the Alipay SDK's PayTask behind the app's AliPayHelper, and Alipay's
// server): no Alipay app or server is reached, and no money moves. A payment answers unpaid (the
// user left the cashier, code 6001). Only a test may set [AliPayHelper.paid]; then the order named
// by the order string's out_trade_no is reported paid to the backend, as Alipay's server notifies
// the merchant's, and the app hears success (9000).
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams

class AliPayHelper(private val activity: Activity?, private val callback: PayCallback) {

    /** Pays the order of [payInfo] (an Alipay order string); the answer comes on the main thread. */
    fun pay(payInfo: String?) {
        if (!paid) {
            Handler(Looper.getMainLooper()).post { callback.onPayFailed("支付未完成", 6001) }
            return
        }
        val order = payInfo.orEmpty().split('&').map { it.substringBefore('=') to it.substringAfter('=') }.toMap()["out_trade_no"]
        RequestHelper().call("alipay/notify", RequestParams.params("out_trade_no" to order, "trade_status" to "TRADE_SUCCESS"), Any::class.java,
            ResultCallbacks<Any>(callback = { callback.onPaySuccess("9000", 9000) }, error = { callback.onPayError(it.errMsg, it.code) }))
    }

    companion object {
        /** Whether payments go through; false unless a test sets it. */
        @JvmStatic
        var paid = false
    }
}
