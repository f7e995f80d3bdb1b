/*
 * Every public entry ends in the private show, which drops empty text and posts the toast to the
 * main looper, so callers on any thread get the same result.
 */
package com.garrilix.common.helper

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import com.garrilix.common.app.AppConfig

/** Short toasts, from any thread. */
object ToastHelper {

    /**
     * Bound to the main looper once, so posted toasts run on the UI thread even when show is
     * called from a worker.
     */
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun show(msg: String?) = show(msg, false)

    @JvmStatic
    @JvmOverloads
    fun showToast(msg: String?, center: Boolean = false) = show(msg, center)

    /**
     * Centred by default, but passing false gives the plain toast that show gives.
     */
    @JvmStatic
    @JvmOverloads
    fun showCenter(msg: String?, center: Boolean = true) = show(msg, center)

    private fun show(msg: String?, center: Boolean) {
        // Null or empty text returns before anything is posted, so no blank toast ever shows.
        if (msg.isNullOrEmpty()) return
        handler.post {
            val toast = Toast.makeText(AppConfig.appContext, msg, Toast.LENGTH_SHORT)
            if (center) toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }
}
