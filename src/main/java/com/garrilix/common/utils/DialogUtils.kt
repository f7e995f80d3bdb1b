/*
 * Returns a new XPopup builder bound to the activity. Callers chain their options on it and show
 * from it.
 */
package com.garrilix.common.utils

import android.app.Activity
import com.lxj.xpopup.XPopup

/** The popup builder the dialogs start from. */
object DialogUtils {
    @JvmStatic
    fun createPopupBuilder(activity: Activity) = XPopup.Builder(activity)
}
