package com.garrilix.common.app

import android.app.Application
import android.content.Context
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.RequestHelper
import unnamed.AppConfigHolder
import unnamed.ResultCallbacks

/**
 * The Application, and the app-wide flags that the pages read. The code reaches the one instance
 * under several names (instance, INSTANCE, app, context, current, config, appContext).
 */
class AppConfig : Application() {

    /** True while the login page is open: login then needs the agreement ticked. */
    var isUserLogout = false
        private set

    /** Set when a WeChat auth request leaves the app; the WeChat answer clears it. */
    var isWxAuthPending = false
        private set

    fun setUserLogout(userLogout: Boolean) {
        isUserLogout = userLogout
    }

    fun setWxAuthPending(pending: Boolean) {
        isWxAuthPending = pending
    }

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        instance = this
        appContext = this
        RequestHelper().requestAppConfig(ResultCallbacks<AppConfigBean>(onSuccess = {
            if (it != null) AppConfigHolder.set(it)
        }, onFailed = {}))
    }

    companion object {
        lateinit var INSTANCE: AppConfig
        lateinit var instance: AppConfig
        lateinit var appContext: Context
    }
}
