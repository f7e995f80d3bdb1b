/*
 * Shows a centered popup with a withdrawn amount: onCreate binds the layout, shows the amount and
 * wires both buttons to dismiss, and onDismiss then runs the caller's callback.
 */
package com.ralrolio.common_business.ninelottery_zfb.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogNineWithdrawSuccessBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import unnamed.InterceptClick

@SuppressLint("ViewConstructor")
class NineLotteryWithdrawSuccessDialog(activity: Activity, private val money: String, private val callback: () -> Unit) :
    CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_nine_withdraw_success
    }

    /**
     * Caps the popup width at the pixel value ScreenUtils.dp2px returns for AppConfig.dialogWidth.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.dp2px(AppConfig.dialogWidth)
    }

    /**
     * Runs callback after the base dismiss handling, so the caller is notified whichever button
     * closed the popup.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        // If binding yields null, the amount is not shown and neither button gets a listener.
        DataBindingUtil.bind<DialogNineWithdrawSuccessBinding>(popupImplView)?.let {
            it.moneyTv.text = money

            //关闭
            it.closeIv.setOnClickListener(DismissClick(this))

            it.ensureTv.setOnClickListener(DismissClick(this))
        }
    }

    class DismissClick(private val dialog: NineLotteryWithdrawSuccessDialog) : View.OnClickListener {
        @InterceptClick
        override fun onClick(it: View) {
            dialog.dismiss()
        }
    }
}
