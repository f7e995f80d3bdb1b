/*
 * Shows the withdrawal-success popup through XPopup, building a NineLotteryWithdrawSuccessDialog
 * from the activity, the amount and the close callback only; from, scene and payType are taken but
 * passed on to nothing.
 */
package com.ralrolio.common_business.ninelottery.dialog

import android.app.Activity
import com.lxj.xpopup.XPopup
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryWithdrawSuccessDialog

/**
 * The cash lottery's withdrawal success: the same popup as the pay-to-draw lottery's, showing
 * [money]; [onClose] runs when it closes. [from], [scene] and [payType] tell where the withdrawal
 * came from and went to; the popup looks the same for all of them.
 */
object NewTwoWithdrawSuccessDialog {
    fun show(activity: Activity, money: String, from: Int, scene: Int, payType: Int, onClose: () -> Unit) =
        XPopup.Builder(activity).asCustom(NineLotteryWithdrawSuccessDialog(activity, money, onClose)).show()
}
