/*
 * Shows a centred confirm popup that an outside tap cannot close, and turns its button code into a
 * boolean.
 */
package com.garrilix.cddn.ui.dialog

import android.app.Activity
import com.garrilix.walk.dialog.SimpleCenterDialog
import com.lxj.xpopup.XPopup

/** Asks whether to give up the day's sign-in reward: true gives it up, false goes back. */
object ConfirmSignInDialog {
    fun show(activity: Activity, callback: (Boolean) -> Unit) {
        // Only code 1 counts as giving up; any other code the dialog reports becomes false.
        XPopup.Builder(activity).dismissOnTouchOutside(false)
            .asCustom(SimpleCenterDialog(activity, "确定放弃签到奖励吗？", "不绑定支付宝，今日签到奖励将无法到账", "放弃奖励") { callback(it == 1) })
            .show()
    }
}
