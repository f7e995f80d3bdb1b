/*
 * Wraps the QuickLogin SDK in one shared instance. setup initialises the SDK with the business id
 * and prefetches the number, and verifyPhone then asks the same SDK for the one-pass token.
 * initAuth and fetchToken are the same calls under other names, just as get and getInstance return
 * the same object.
 */
package com.common.withdraw.util

import android.app.Activity
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.QuickLoginTokenListener

/**
 * The YiDun one-tap phone check: [setup] readies it for a page and calls onUnavailable when this
 * device cannot use it; [verifyPhone] answers the carrier's token pair, or two empty strings.
 */
class YiDunAuthUtil private constructor() {

    fun setup(activity: Activity, onUnavailable: () -> Unit) {
        QuickLogin.getInstance().init(activity, BUSINESS_ID)
        QuickLogin.getInstance().prefetchMobileNumber(object : QuickLoginPreMobileListener() {
            // A successful prefetch needs no action; only the error branch tells the caller the
            // check is unavailable.
            override fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String) {}

            override fun onGetMobileNumberError(YDToken: String, msg: String) = onUnavailable()
        })
    }

    fun verifyPhone(callback: (token: String, accessToken: String) -> Unit) {
        QuickLogin.getInstance().onePass(object : QuickLoginTokenListener() {
            override fun onGetTokenSuccess(YDToken: String, accessCode: String) = callback(YDToken, accessCode)

            // On failure the callback still runs, with two empty strings, so the caller can tell
            // failure from success by an empty token.
            override fun onGetTokenError(YDToken: String, msg: String) = callback("", "")
        })
    }

    companion object {
        private const val BUSINESS_ID = "walk-withdraw"
        /**
         * Created eagerly with the companion, so every caller of get and getInstance shares this
         * one object.
         */
        private val util = YiDunAuthUtil()

        @JvmStatic
        fun get() = util

        @JvmStatic
        fun getInstance() = util
    }

    fun initAuth(activity: Activity, onUnavailable: () -> Unit) = setup(activity, onUnavailable)

    fun fetchToken(callback: (token: String, accessToken: String) -> Unit) = verifyPhone(callback)
}
