/*
 * Puts itself into the companion's instance, app and appContext in onCreate, so those lateinit
 * fields, and debug and appViewModel that read them, throw if used before the Application is
 * created. It then asks the backend for the app config and stores a non-null answer in
 * AppConfigHolder; a failure leaves the holder as it was. The flags are plain fields changed only
 * through their setters. Every ad check, on the instance and the companion alike, reads the one
 * companion adFree, so they always agree.
 */
package com.garrilix.common.app

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.RequestHelper
import unnamed.AppConfigHolder
import unnamed.ConfigHolder
import unnamed.ResultCallbacks

/**
 * The Application, and the app-wide flags that the pages read. The code reaches the one instance
 * as instance, app and appContext, and its flags through the companion too.
 */
class AppConfig : Application() {

    /** True while the login page is open: login then needs the agreement ticked. */
    var isUserLogout = false
        private set

    /** Set when a WeChat auth request leaves the app; the WeChat answer clears it. */
    var isWxAuthPending = false
        private set

    /** A withdrawal flow has left the app (for an account binding) and comes back to it. */
    var isWithdrawFlow = false
        private set

    /** Whether this user's pages go without ads; nothing in the app grants it. */
    val isAdFree: Boolean
        get() = adFree

    /** Whether someone is signed in. */
    val isLoggedIn: Boolean
        get() = ConfigHolder.getInstance().getToken().isNotEmpty()

    /** True once the "me" page has shown its data. */
    var isMeDataLoaded = false
        private set

    fun setUserLogout(userLogout: Boolean) {
        // The only writer of isUserLogout, whose setter is private.
        isUserLogout = userLogout
    }

    fun setWxAuthPending(pending: Boolean) {
        isWxAuthPending = pending
    }

    fun setWithdrawFlow(withdrawFlow: Boolean) {
        isWithdrawFlow = withdrawFlow
    }

    /**
     * isAdDisabled, isHideAd and isVip return the same adFree that isAdFree reads.
     */
    fun isAdDisabled() = adFree

    fun isHideAd() = adFree

    fun isVip() = adFree

    val isDebug: Boolean
        get() = debug

    /** Whether the limited-time challenge is on. */
    fun isActivityEnabled() = AppConfigHolder.config.activity_switch == 1

    fun onMeDataLoaded() {
        isMeDataLoaded = true
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before the config request below, so code it reaches can already use them.
        instance = this
        app = this
        appContext = this
        // Sent once per process start; only a non-null answer replaces AppConfigHolder's config,
        // and a failed request is ignored.
        RequestHelper().requestAppConfig(ResultCallbacks<AppConfigBean>(onSuccess = {
            if (it != null) AppConfigHolder.set(it)
        }, onFailed = {}))
    }

    companion object {
        /**
         * Assigned in onCreate; reading before that throws UninitializedPropertyAccessException.
         */
        lateinit var instance: AppConfig
        lateinit var app: AppConfig
        lateinit var appContext: Context

        /** Analytics page, channel and group names. */
        const val PAGE_HOME = "home"
        const val APP_CHANNEL = "android"
        const val ANALYTICS_GROUP = "walk"

        /** The widest a centred dialog gets, in dp. */
        const val dialogWidth = 320

        /**
         * Read by every ad check of the instance and the companion.
         */
        private var adFree = false

        /** A captcha is under way. */
        @JvmField
        var captchaRunning = false

        /** Whether this is a debug build: the captcha runs in its debug mode only then. */
        val debug: Boolean
            get() = (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        /** A popup is on screen, a request is loading, the user went to another app. */
        private var dialogClosed = false
        private var loading = false
        private var thirdPartyJump = false
        private var adType = 0

        /**
         * Same value as the instance's isDebug.
         */
        fun isDebug() = debug

        fun enableCaptcha(enable: Boolean) {
            // captchaRunning is a @JvmField, so Java code can also read and set it without this
            // setter.
            captchaRunning = enable
        }

        fun isAdDisabled() = adFree

        fun isAdBlocked() = adFree

        fun isHideAd() = adFree

        fun isVip() = adFree

        fun setDialogClosed(closed: Boolean) {
            dialogClosed = closed
        }

        fun setLoading(loading: Boolean) {
            this.loading = loading
        }

        fun setThirdPartyJump(jump: Boolean) {
            thirdPartyJump = jump
        }

        fun setAdType(type: Int) {
            adType = type
        }
    }

    /** The app-wide view model (appViewModel), made on first use. */
    val appViewModel by lazy { AppViewModel(this) }
}
