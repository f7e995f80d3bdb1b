/*
 * Shows a payout-success card filled from a WithdrawResult and reports through the callback
 * whether the user asked for tomorrow's reminder. The companion's show builds the popup so that
 * neither an outside tap nor back closes it. onCreate fills the views and wires both buttons, and
 * every path ends in close, which dismisses before calling back.
 */
package com.garrilix.cddn.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/**
 * Tells of a withdrawal paid out. With btnType 4 its button offers the sign-in reminder and
 * answers true; the other button and the close button answer false.
 */
@SuppressLint("ViewConstructor")
class NewTwoWithdrawSuccessDialog(
    activity: Activity,
    private val result: WithdrawResult,
    private val callback: (Boolean) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_tx_success_new_k

    /**
     * Width is capped from AppConfig.dialogWidth, the shared dp limit for centred dialogs.
     */
    override fun getMaxWidth() = ScreenUtils.maxWidthOf(AppConfig.dialogWidth)

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        // payType 2 shows the Alipay picture; every other value shows the WeChat one.
        findViewById<ImageView>(R.id.topIv).setImageResource(if (result.payType == 2) R.mipmap.tx_icon_zfb_blue else R.mipmap.dialog_icon_wechat_top)
        findViewById<TextView>(R.id.titleTv).text = result.withdraw_tips1
        // The money is shown as given with a plus in front, so "1.5" reads "+1.5".
        findViewById<TextView>(R.id.moneyTv).text = "+${result.money}"
        findViewById<TextView>(R.id.desTv).text = result.withdraw_tips2
        // Any btnType other than 4 gives the plain continue button, and tapping it answers false.
        val remind = result.btnType == 4
        findViewById<TextView>(R.id.submitBtnTv).apply {
            text = if (remind) "提醒我明日再领" else "继续赚钱"
            setOnClickListener { close(remind) }
        }
        findViewById<ImageView>(R.id.close_btn).setOnClickListener { close(false) }
    }

    /**
     * Dismisses first, then reports the choice; both buttons come here, so each closes the card
     * once.
     */
    private fun close(remind: Boolean) {
        dismiss()
        callback(remind)
    }

    companion object {
        fun show(activity: Activity, result: WithdrawResult, callback: (Boolean) -> Unit) {
            XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(NewTwoWithdrawSuccessDialog(activity, result, callback)).show()
        }
    }
}
