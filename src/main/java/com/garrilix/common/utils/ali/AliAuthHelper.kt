/*
 * Runs the Alipay SDK auth flow with the auth string and sends the returned code to the backend
 * through RequestHelper.bindAlipay. onSuccess runs only after the backend accepts. onFail runs on
 * a null or empty code or a backend error.
 */
package com.garrilix.common.utils.ali

import android.app.Activity
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestHelper
import unnamed.ResultCallbacks

/** Authorises the user's Alipay account with an auth string, then the backend binds it to the user. */
object AliAuthHelper {

    @JvmStatic
    fun authorize(activity: Activity, authInfo: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        AlipaySdk.auth(activity, authInfo) { authCode ->
            if (authCode.isNullOrEmpty()) {
                onFail()
                return@auth
            }
            // A backend failure first shows its errMsg as a toast, then calls onFail.
            RequestHelper().bindAlipay(authCode, ResultCallbacks<Any>({ onSuccess() }, {
                ToastHelper.show(it.errMsg)
                onFail()
            }))
        }
    }
}
