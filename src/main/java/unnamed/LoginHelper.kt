/*
 * Signs the user in with Alipay in two steps: the Alipay SDK's auth code, then a backend login
 * that returns the session. On success the uid and token are stored in ConfigHolder before the
 * callback hears of it.
 */
package unnamed

import android.app.Activity
import com.garrilix.common.bean.UserSessionBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.utils.ali.AlipaySdk

/** Alipay login: Alipay's auth code, then the backend's session for it. */
class LoginHelper(private val activity: Activity, private val callback: LoginResultCallback) {

    fun startAlipayLogin() {
        AlipaySdk.auth(activity, "login") { authCode ->
            if (authCode.isNullOrEmpty()) {
                callback.onZfbLoginFailed("支付宝授权失败")
                return@auth
            }
            RequestHelper().loginByAlipay(authCode, ResultCallbacks<UserSessionBean>(onSuccess = {
                ConfigHolder.getInstance().setUser(it?.uid, it?.token)
                callback.onZfbLoginSuccess()
            }, onFailed = {
                callback.onZfbLoginFailed(it.errMsg)
            }))
        }
    }
}
