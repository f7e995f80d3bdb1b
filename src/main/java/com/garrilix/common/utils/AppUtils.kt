/*
 * Asks the package manager about installed packages and this app's version.
 */
package com.garrilix.common.utils

import android.content.Context
import android.content.pm.PackageManager
import com.garrilix.common.app.AppConfig

/** This app and others on the device. */
object AppUtils {
    /**
     * Uses AppConfig's app context, so no caller context is needed. getPackageInfo throws
     * NameNotFoundException for an absent package, and that becomes false.
     */
    @JvmStatic
    fun isAppInstalled(packageName: String): Boolean = try {
        AppConfig.appContext.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** This app's version name. */
    @JvmStatic
    fun getVersionName(context: Context): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
