/*
 * Both overloads end in one AlertDialog with a single button.
 */
package com.garrilix.walk.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Tells the user of gold granted. */
object GoldDialogUtils {
    @JvmStatic
    fun show(activity: Activity, text: String) = show(activity, text) {}

    /** The same, going on with [onClose] once the user closes it. */
    @JvmStatic
    fun show(activity: Activity, text: String, onClose: () -> Unit) {
        // Nothing shows over a closing activity, and then onClose is never called.
        if (activity.isFinishing || activity.isDestroyed) return
        // onClose runs on any dismissal, by the button or otherwise.
        AlertDialog.Builder(activity).setMessage(text).setPositiveButton("知道了", null).setOnDismissListener { onClose() }.show()
    }
}
