/*
 * Static helpers that Java can call through @JvmStatic. The battery ones defer to BatteryUtils,
 * and isForeground asks ActivityManager for the running processes.
 */
package com.garrilix.walk.utils

import android.app.ActivityManager
import android.content.Context
import com.garrilix.common.utils.BatteryUtils

/** The device and app state the home page reads: the battery, and whether the app is in front. */
object ActivityUtils {

    @JvmStatic
    fun getBatteryLevel(context: Context): Int = BatteryUtils.getLevel(context)

    @JvmStatic
    fun isCharging(context: Context): Boolean = BatteryUtils.isCharging(BatteryUtils.batteryIntent(context))

    /** The level a charge aims for: a full battery. */
    @JvmStatic
    fun getChargeTarget(context: Context): Int = 100

    /** Whether this app's process is the one the user sees. */
    @JvmStatic
    fun isForeground(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null list counts as empty and gives false. A match needs the package's exact process
        // name and IMPORTANCE_FOREGROUND, so a separate app process named with ':' doesn't count.
        return manager.runningAppProcesses.orEmpty().any {
            it.processName == context.packageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
