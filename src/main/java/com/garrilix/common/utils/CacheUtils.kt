/*
 * Sums the byte lengths of every regular file under the cache folders and reports them in MB.
 * Clearing deletes each folder's children but keeps the folders themselves.
 */
package com.garrilix.common.utils

import android.content.Context
import java.io.File

/** The app's cache folders (internal and external). */
object CacheUtils {
    /**
     * externalCacheDir can be null, and listOfNotNull drops it, so both the size and the clearing
     * see only existing folders.
     */
    private fun dirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)

    /** Their size in MB, with two decimals. */
    @JvmStatic
    fun getTotalCacheSize(context: Context): String =
        "%.2f".format(dirs(context).sumOf { dir -> dir.walkBottomUp().filter(File::isFile).sumOf { it.length() } } / 1024.0 / 1024.0)

    /** Empties them. */
    @JvmStatic
    fun clearAllCache(context: Context) = dirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
}
