/*
 * Holds app-wide live state. Building it registers a battery receiver on the given context, and
 * the receiver posts each broadcast's charging flag into chargeState.
 */
package com.garrilix.common.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.garrilix.common.utils.BatteryUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/** The app-wide state the pages share; one per app (AppConfig holds it). */
class AppViewModel(context: Context) : BaseViewModel() {

    /** Whether a charger is plugged in: set from each battery broadcast, the sticky one first. */
    val chargeState = EventLiveData<Boolean>()

    init {
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Sets value directly, which needs the main thread; a receiver registered without
                // a handler runs there.
                chargeState.value = BatteryUtils.isCharging(intent)
            }
        }, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }
}

/**
 * Reads through AppConfig.instance, so it throws before the Application's onCreate; the model is
 * built on first read.
 */
val appViewModel: AppViewModel
    get() = AppConfig.instance.appViewModel
