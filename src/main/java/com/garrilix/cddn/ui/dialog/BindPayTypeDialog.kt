/*
 * Shows the withdrawal library's pay-bind popup in an XPopup that neither an outside tap nor back
 * can close, and returns the popup so the caller can dismiss it; the first button lambda reports
 * true, the second false.
 */
package com.garrilix.cddn.ui.dialog

import android.app.Activity
import com.common.withdraw.dialog.PayBindDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/** Asks the user to bind Alipay before a withdrawal (the withdraw core's bind popup): true binds. */
object BindPayTypeDialog {
    fun show(activity: Activity, callback: (Boolean) -> Unit): BasePopupView =
        XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .asCustom(PayBindDialog(activity, 2, { callback(true) }, { callback(false) }))
            .show()
}
