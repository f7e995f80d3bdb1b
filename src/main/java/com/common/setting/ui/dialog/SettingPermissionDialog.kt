/*
 * Wraps an XPopup confirm prompt about system-settings permission. Pressing the confirm button
 * goes through onConfirmClick, which dismisses this view and then runs confirmAction.
 */
package com.common.setting.ui.dialog

import android.annotation.SuppressLint
import android.content.Context

import com.common.setting.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

import unnamed.ActionCallback

@SuppressLint("ViewConstructor")
class SettingPermissionDialog(context: Context, private val confirmAction: ActionCallback<Unit>) : CenterPopupView(context) {

    private fun onConfirmClick(dialog: SettingPermissionDialog) {
        dialog.dismiss()
        dialog.confirmAction.invoke()
    }

    /**
     * Builds and shows a separate confirm popup that uses the dialog_log_out_tips layout, not this
     * view. The cancel listener is null, and false is passed as isHideCancel.
     */
    override fun show(): BasePopupView {
        return XPopup.Builder(context)
            .asConfirm(
                "提示",
                "是否同意修改系统设置？需要开启相关权限",
                "取消",
                "开启",
                { onConfirmClick(this@SettingPermissionDialog) },
                null,
                false, R.layout.dialog_log_out_tips
            ).show()
    }
}
