package com.garrilix.walk.utils

import android.app.ActivityManager
import android.content.Context

/** The app's own state on the device. */
object ActivityUtils {

    /** Whether the app's process is in the foreground. */
    @JvmStatic
    fun isForeground(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val process = manager.runningAppProcesses?.firstOrNull { it.processName == context.packageName } ?: return false
        return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
