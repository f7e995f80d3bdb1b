/*
 * Fills a WithdrawResult from the amount and the two type codes passed in, adds fixed tip texts,
 * and hands it to the shared success popup. The popup's close callback says whether a reminder was
 * asked for. If it was, a calendar reminder is set first, and then onClose runs in either case.
 */
package com.garrilix.walk.dialog

import android.app.Activity
import com.garrilix.cddn.ui.dialog.NewTwoWithdrawSuccessDialog
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.walk.utils.SignInReminderHelper

/**
 * Tells of [money] yuan paid out to Alipay in the withdraw-success popup (see
 * NewTwoWithdrawSuccessDialog); a reminder asked for there is turned on. Closing it goes on with
 * [onClose].
 */
object NewWithdrawSuccessDialog {
    fun show(activity: Activity, money: String, btnType: Int, withdrawType: Int, onClose: () -> Unit) {
        val result = WithdrawResult()
        result.money = money
        result.payType = 2
        result.withdraw_tips1 = "提现成功"
        result.withdraw_tips2 = "${money}元已打款到支付宝"
        result.btnType = btnType
        result.withdrawType = withdrawType
        NewTwoWithdrawSuccessDialog.show(activity, result) { remind ->
            if (remind) SignInReminderHelper().setCalendarReminder(39321, activity, null, true)
            onClose()
        }
    }
}
