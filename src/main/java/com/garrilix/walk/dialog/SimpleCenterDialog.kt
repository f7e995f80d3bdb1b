/*
 * Gives CenterPopupView the plain dialog layout and, in onCreate, fills its title, message and
 * button text from the constructor values. Each button dismisses the popup before calling back,
 * confirm with 1 and close with 0. Subclasses such as the random-withdraw popup therefore only
 * supply texts and a callback.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

/** A centred popup on the plain dialog layout: a title, a message, a confirm button and close. */
@SuppressLint("ViewConstructor")
open class SimpleCenterDialog(
    activity: Activity,
    private val title: String,
    private val message: String,
    private val confirmText: String,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_simple

    override fun onCreate() {
        findViewById<TextView>(R.id.dialog_title).text = title
        findViewById<TextView>(R.id.dialog_message).text = message
        findViewById<TextView>(R.id.dialog_confirm).apply {
            text = confirmText
            setOnClickListener {
                dismiss()
                callback(1)
            }
        }
        findViewById<View>(R.id.dialog_close).setOnClickListener {
            dismiss()
            callback(0)
        }
    }
}
