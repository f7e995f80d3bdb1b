/*
 * Sets only cancelability. A null context throws NullPointerException at the !! before the dialog
 * is built.
 */
package com.garrilix.common.dialog

import android.app.AlertDialog
import android.content.Context

/** A plain dialog around a view the caller sets ([cancelable] by Back). */
class VerifyDialog(context: Context?, cancelable: Boolean) : AlertDialog(context!!) {
    init {
        setCancelable(cancelable)
    }
}
