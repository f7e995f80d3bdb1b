/*
 * Runs two asynchronous steps in order: AlipaySdk.auth with the scene's name yields an auth code,
 * then RequestHelper.bindAlipay sends it. The listener hears the result of whichever step ends the
 * attempt.
 */
package unnamed

import android.app.Activity
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.utils.ali.AlipaySdk

/** Binds the user's Alipay account: Alipay's auth code, then the backend binds it to the user. */
class ZfbBinder(private val activity: Activity, private val listener: ZfbBindListener) {

    fun bind(scene: BindZfbEvent.BindZfbScene) {
        AlipaySdk.auth(activity, scene.name) { authCode ->
            if (authCode.isNullOrEmpty()) {
                listener.onZfbBindFail("支付宝授权失败")
                return@auth
            }
            RequestHelper().bindAlipay(authCode, ResultCallbacks<Any>(onSuccess = {
                listener.onZfbBound()
            }, onFailed = {
                listener.onZfbBindFail(it.errMsg)
            }))
        }
    }

    fun bindAli() = bind(BindZfbEvent.BindZfbScene.COMMON_WITHDRAW)
}
