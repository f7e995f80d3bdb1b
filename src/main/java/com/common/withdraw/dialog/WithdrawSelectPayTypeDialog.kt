/*
 * Shows a centered popup that lets the user pick WeChat or Alipay for a withdrawal and reports the
 * choice through callback: 1 or 2 from the confirm button, 0 from the close button. payType holds
 * the current choice. Each option's click handler updates it together with both buttons' selected
 * state and the check marks, so the confirm handler only reads payType. The minimum-amount label
 * comes from the app configuration.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppConfigHolder

/**
 * 提现选择支付方式弹窗
 */

@SuppressLint("ViewConstructor")
class WithdrawSelectPayTypeDialog(
    activity: Activity,
    withdrawAmount: Double,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    /**
     * 1 means WeChat and 2 means Alipay, as the view model reads them; the default matches the WeChat
     * preselection below.
     */
    var payType: Int = 1

    override fun getImplLayoutId(): Int {
        return com.common.withdraw.R.layout.dialog_withdraw_select_pay_type
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("devuser", "onDestroy---")

    }

    override fun onDismiss() {
        super.onDismiss()
        Log.e("devuser", "onDismiss---")

    }

    override fun onCreate() {
        super.onCreate()
        val binding = DataBindingUtil.bind<DialogWithdrawSelectPayTypeBinding>(contentView)
        binding?.let { payTypeBinding ->
            val minAmount = AppConfigHolder.config.wx_smallest_money.toFloatOrNull() ?: 0.1F
            payTypeBinding.tvMinAmount.text = "最低${minAmount}元"

            payTypeBinding.btnClose.setOnClickListener {
                // Close dismisses first and then reports 0, a value neither option uses.
                dismiss()
                callback.invoke(0)
            }

            // Net result of these lines: WeChat selected, Alipay not, WeChat check shown, matching
            // payType 1.
            payTypeBinding.btnAlipay.isSelected = true
            payTypeBinding.btnWechat.isSelected = true
            payTypeBinding.btnAlipay.isSelected = false
            payTypeBinding.wechatCheck.visibility = View.VISIBLE

            // Each handler sets both buttons and both check marks, so exactly one option looks
            // selected after any sequence of taps.
            payTypeBinding.btnAlipay.setOnClickListener {
                payType = 2
                payTypeBinding.btnAlipay.isSelected = true
                payTypeBinding.btnWechat.isSelected = false
                payTypeBinding.alipayCheck.visibility = View.VISIBLE
                payTypeBinding.wechatCheck.visibility = View.GONE
            }

            payTypeBinding.btnWechat.setOnClickListener {
                payType = 1
                payTypeBinding.btnWechat.isSelected = true
                payTypeBinding.btnAlipay.isSelected = false
                payTypeBinding.wechatCheck.visibility = View.VISIBLE
                payTypeBinding.alipayCheck.visibility = View.GONE
            }

            // 立即提现按钮
            payTypeBinding.btnConfirm.setOnClickListener {
                // Either branch dismisses and then passes the current payType, so a user who never
                // taps an option confirms with 1.
                if (payType == 2) {
                    dismiss()
                    callback.invoke(2)
                } else {
                    dismiss()
                    callback.invoke(1)
                }
            }
        }
    }

    fun setChecked(checked: Boolean) {

    }
}
