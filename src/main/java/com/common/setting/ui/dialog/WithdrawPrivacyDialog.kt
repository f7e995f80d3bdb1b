/*
 * Centered XPopup dialog inflated from dialog_withdraw_confirm. onCreate fills the subtitle with
 * the app name from resources and wires the two buttons.
 */
package com.common.setting.ui.dialog

import android.content.Context
import android.widget.TextView

import com.common.setting.R
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.core.CenterPopupView

import unnamed.OnIntCallback

class WithdrawPrivacyDialog(
    context: Context,
    private val confirmCallback: OnIntCallback<Boolean, Unit>
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_confirm

    override fun onCreate() {
        super.onCreate()
        val tvSubTitle = findViewById<TextView>(R.id.tv_sub_title)
        // The \n puts the app-name line after the first line, and that second line begins with a
        // space.
        tvSubTitle.text = "如您撤回隐私协议，将无法体验\n " +
                "${context.getString(R.string.app_name)}的全部功能"
        // Only tvCancel reports to the callback, passing true; tvConfirm calls dismiss() and never
        // invokes confirmCallback.
        findViewById<ShapeTextView>(R.id.tvCancel).setOnClickListener {
            // The callback fires before dismiss() is called.
            confirmCallback.invoke(true)
            dismiss()
        }

        findViewById<ShapeTextView>(R.id.tvConfirm).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Both sizes return 0, which leaves width and height to the popup's own handling.
     */
    override fun getPopupWidth(): Int = 0
    override fun getPopupHeight(): Int = 0
}
