package com.garrilix.cddn.ui.dialog

import android.app.Activity
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.walk.dialog.SimpleCenterDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/** Asks the user to bind Alipay, where the money goes: true binds, false declines. */
object BindPayTypeDialog {
    fun show(activity: Activity, callback: (Boolean) -> Unit): BasePopupView =
        XPopup.Builder(activity).dismissOnTouchOutside(false)
            .asCustom(SimpleCenterDialog(activity, "绑定支付宝", "奖励将打款到支付宝，请先绑定", "去绑定") { callback(it == 1) })
            .show()
}

/** Shows the amount about to be paid; withdrawing goes on with [callback]. */
object EnterAccountDialog {
    fun show(activity: Activity, money: String, callback: () -> Unit): BasePopupView =
        XPopup.Builder(activity).dismissOnTouchOutside(false)
            .asCustom(SimpleCenterDialog(activity, "恭喜获得", "${money}元", "立即提现") { if (it == 1) callback() })
            .show()
}

/**
 * Tells of a payout. With btnType 0 its button offers the daily reminder (true); otherwise the
 * button and close both go on (false).
 */
object NewTwoWithdrawSuccessDialog {
    fun show(activity: Activity, result: WithdrawResult, callback: (Boolean) -> Unit): BasePopupView =
        XPopup.Builder(activity).dismissOnTouchOutside(false)
            .asCustom(SimpleCenterDialog(activity, "提现成功", "${result.money}元已打款到支付宝", if (result.btnType == 4) "继续赚钱" else "开启签到提醒") {
                callback(it == 1 && result.btnType != 4)
            })
            .show()
}
