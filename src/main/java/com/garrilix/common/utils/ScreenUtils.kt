/*
 * Reads screen size from display metrics and converts dp to pixels, using a given context or
 * AppConfig's app context.
 */
package com.garrilix.common.utils

import android.content.Context
import com.garrilix.common.app.AppConfig

/** The screen's size in pixels. */
object ScreenUtils {
    /**
     * A null context gives 0, as in getScreenHeight.
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** A dialog's width in pixels: [dp] wide, but no wider than the screen. */
    @JvmStatic
    fun maxWidthOf(dp: Int): Int = minOf(dpToPx(AppConfig.appContext, dp.toFloat()), getScreenWidth(AppConfig.appContext))

    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPx(AppConfig.appContext, dp.toFloat())
}
