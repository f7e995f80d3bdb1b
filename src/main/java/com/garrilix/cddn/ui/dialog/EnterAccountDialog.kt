/*
 * Shows a popup, closable by neither an outside tap nor back, that says the money has arrived.
 */
package com.garrilix.cddn.ui.dialog

import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import com.garrilix.walk.dialog.SimpleCenterDialog
import com.lxj.xpopup.XPopup

/** Tells the user [money] yuan is in their account; its one button goes on to withdraw it. */
object EnterAccountDialog {
    fun show(activity: Activity, money: String, onWithdraw: () -> Unit) {
        // The button lambda ignores the code it gets, so any answer the dialog reports starts
        // onWithdraw.
        val popup = XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .asCustom(SimpleCenterDialog(activity, "现金已到账", "${money}元已存入你的账户\n提现到支付宝即可到账", "立即提现") { onWithdraw() })
        popup.show()
        // With the close view hidden after show, the withdraw button is the only way out.
        popup.findViewById<View>(R.id.dialog_close).visibility = View.GONE
    }
}
