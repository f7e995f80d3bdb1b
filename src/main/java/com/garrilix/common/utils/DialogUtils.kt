package com.garrilix.common.utils

import android.app.Activity
import com.lxj.xpopup.XPopup

/** The popup builder the dialogs start from; the code uses several names. */
object DialogUtils {
    @JvmStatic
    fun createPopupBuilder(activity: Activity) = XPopup.Builder(activity)

    @JvmStatic
    fun createBuilder(activity: Activity) = createPopupBuilder(activity)

    @JvmStatic
    fun builder(activity: Activity) = createPopupBuilder(activity)
}
