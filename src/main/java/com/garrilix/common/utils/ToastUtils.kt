/*
 * Offers many toast names that all pass the message unchanged to ToastHelper.show, so they look
 * alike. Only showView builds its own Toast, around a custom view and without ToastHelper.
 */
package com.garrilix.common.utils

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.garrilix.common.helper.ToastHelper

/** The toast names that part of the code uses; each shows through ToastHelper. */
object ToastUtils {

    @JvmStatic
    fun show(msg: String?) = ToastHelper.show(msg)

    @JvmStatic
    fun showToast(msg: String?) = ToastHelper.show(msg)

    @JvmStatic
    fun showShort(msg: String?) = ToastHelper.show(msg)

    @JvmStatic
    fun showText(msg: String?) = ToastHelper.show(msg)

    @JvmStatic
    fun showTip(msg: String?) = ToastHelper.show(msg)

    @JvmStatic
    fun showWarning(msg: String?) = ToastHelper.show(msg)

    @JvmStatic
    fun showSuccess(msg: String?) = ToastHelper.show(msg)

    @JvmStatic
    fun showSuccessToast(msg: String?) = ToastHelper.show(msg)

    @JvmStatic
    fun showErrorToast(msg: String?) = ToastHelper.show(msg)

    /** A toast that shows [view]. */
    @JvmStatic
    fun showView(activity: Activity, view: View) {
        // The view setter is deprecated, hence the suppression. The toast is built on the activity
        // and shown at once with the short duration.
        @Suppress("DEPRECATION")
        Toast(activity).apply {
            this.view = view
            duration = Toast.LENGTH_SHORT
        }.show()
    }
}
