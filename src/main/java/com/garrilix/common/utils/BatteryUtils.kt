/*
 * Reads battery state from the sticky ACTION_BATTERY_CHANGED intent that registerReceiver returns
 * when given a null receiver, so no receiver stays registered. getLevel turns the level extra into
 * a percent. getCapacity combines that percent with the BatteryManager charge counter. Every call
 * asks the system again; nothing is cached.
 */
package com.garrilix.common.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** The device's battery, read from the system's sticky battery broadcast. */
object BatteryUtils {

    /** The last battery broadcast, or null when the system has sent none. */
    @JvmStatic
    fun batteryIntent(context: Context): Intent? =
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    /** The charge in percent (0 when unknown). */
    @JvmStatic
    fun getLevel(context: Context?): Int {
        // A null context and a missing broadcast both give 0, the same as an unknown level.
        val intent = context?.let { batteryIntent(it) } ?: return 0
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // Level is scaled to 0..100 against EXTRA_SCALE: level 45 of scale 50 gives 45 * 100 / 50
        // = 90. Integer division rounds down. A non-positive scale gives 0 instead of dividing by
        // zero.
        return if (scale > 0) intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale else 0
    }

    /** Whether a charger is plugged in (charging, or full on the charger). */
    @JvmStatic
    fun isCharging(intent: Intent?): Boolean = (intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0

    /** The battery's temperature in tenths of a degree Celsius. */
    @JvmStatic
    fun getTemperature(context: Context): Int =
        batteryIntent(context)?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0

    /**
     * The battery's capacity, e.g. "4000mAh": the charge it holds now when [remaining], else what it
     * holds when full (worked out from the charge counter and the level); "--" when unknown.
     */
    @JvmStatic
    fun getCapacity(context: Context, remaining: Boolean): String {
        val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // The charge counter is in microampere-hours, so dividing by 1000 gives mAh. A zero or
        // negative reading fails the check below.
        val counter = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER) / 1000
        val level = getLevel(context)
        if (counter <= 0 || level <= 0) return "--"
        // Full capacity is extrapolated from the current charge: 3000 mAh at 75% gives 3000 * 100
        // / 75 = 4000mAh.
        return "${if (remaining) counter else counter * 100 / level}mAh"
    }
}
