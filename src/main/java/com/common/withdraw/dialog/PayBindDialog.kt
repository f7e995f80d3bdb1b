/*
 * Shows a centered popup saying a payout failed because the account has no bound Alipay (payType
 * 2) or WeChat (any other value), with a matching icon and text. Confirm hands payType to callback
 * and cancel runs the optional onCancel; each then dismisses the popup.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class PayBindDialog(
    activity: Activity,
    private val payType: Int,
    private val callback: (Int) -> Unit,
    private val onCancel: (() -> Unit)? = null
) :
    CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_bind_pay
    }

    /**
     * Popup width is capped at the size ScreenUtils derives from AppConfig.dialogWidth.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.maxWidthOf(AppConfig.dialogWidth)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        // Binds the already inflated contentView; if no binding results, no text or listeners are
        // set.
        val binding = DataBindingUtil.bind<DialogWithdrawBindPayBinding>(contentView)
        binding?.let {
            // 设置图标
            it.ivIcon.setImageResource(
                if (payType == 2) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx
            )

            // 设置标题
            it.tvTitle.text = "${if (payType == 2) "支付宝" else "微信"}打款失败"
            it.tvMessage.text =
                "你的账号当前还未绑定${if (payType == 2) "支付宝" else "微信"} \n绑定成功后方可提现～"

            it.btnCancel.setOnClickListener {
                // 调用回调
                onCancel?.invoke()
                dismiss()
            }

            it.btnConfirm.setOnClickListener {
                // 调用回调
                callback.invoke(payType)
                dismiss()
            }
        }
    }
}
