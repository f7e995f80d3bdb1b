/*
 * Shows a full-width, centered popup telling the user how much is still missing before withdrawing
 * 100 yuan, and reports which button was tapped. onCreate reads a saved avatar URL and withdraw
 * type from SpHelper, binds the layout, and builds a styled string in which the missing amount and
 * the "100" target are colored. The withdraw type picks between two sets of payment icons. onShow
 * then stretches the content view taller than the screen. The close and continue buttons both
 * dismiss the popup and pass a code to the callback.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedFallContinueBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ImageLoader
import unnamed.SingleClick
import unnamed.SpHelper
import unnamed.clickWithTrigger

/**
 * 红包雨结果弹窗，提示距离提现还差的金额
 */
@SuppressLint("ViewConstructor")
class RedFallResultContinueDialog(
    activity: Activity,
    private val money: String,
    private val isYuan: Boolean,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    var ssb: SpannableStringBuilder? = null
    var timer: CountDownTimer? = null
    var binding: DialogRedFallContinueBinding? = null


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_fall_continue
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.appContext)
    }

    // 弹窗内容高度设为屏幕高度加 100
    override fun onShow() {
        super.onShow()
        val layoutParams: ViewGroup.LayoutParams = popupContentView.layoutParams
        layoutParams.height = ScreenUtils.getScreenHeight(AppConfig.appContext) + 100
        popupContentView.layoutParams = layoutParams
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val avatarUrl = SpHelper.getString("bind_avatar", "")
        // When the key was never saved this falls back to 2, so the Alipay images are shown by
        // default.
        val withdrawType = SpHelper.getInt("red_sign_withdraw_type", 2)
        ssb = SpannableStringBuilder()
        // The color is set on the popup view itself, behind the bound layout.
        setBackgroundColor(context.resources.getColor(R.color.color2190A0))

        binding = DataBindingUtil.bind(popupImplView)
        binding?.let {
            // A non-numeric or empty amount becomes 0, which shows as "0.0"; "5" is shown as
            // "5.0", since the Float is formatted rather than the raw string.
            val moneyValue = money.toFloatOrNull() ?: 0f
            val text = if (isYuan) "仅差${moneyValue}元，提现100元" else "仅差${moneyValue}金币，提现100元"
            ssb?.append(text)
            // Interpolating the Float at 66 yields the same text as moneyValue.toString(), so this
            // always matches right after the two-character prefix: for 5.0 the span covers indices
            // 2 to 5.
            val firstIndex = text.indexOf(moneyValue.toString())
            val firstLastIndex = firstIndex + moneyValue.toString().length
            ssb?.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.color_FCECAA)),
                firstIndex,
                firstLastIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // lastIndexOf takes the fixed target's "100", which comes after the amount in that
            // text.
            val secondStart = text.lastIndexOf("100")
            ssb?.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.color_FCECAA)),
                secondStart,
                secondStart + "100".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The builder is assigned as a Spanned, so the color spans set above are kept when the
            // text is drawn.
            it.moneyDescTv.text = ssb
            ImageLoader.loadImage(context, avatarUrl, it.resultAvatarIv)
            // 提现方式 2 为支付宝，其余为微信
            it.payTypeIv.setImageResource(if (withdrawType == 2) R.mipmap.red_zfb_small else R.mipmap.withdraw_wx)
            it.bottomIv.setImageResource(if (withdrawType == 2) R.mipmap.red_fall_continue_bottom_zfb else R.mipmap.red_fall_continue_bottom_wx)

            // Callback code 0 means the popup was closed; it is sent only after dismiss() has been
            // called.
            it.closeIv.setOnClickListener @SingleClick {
                dismiss()
                callback.invoke(0)
            }
            // Callback code 1 means the user chose to continue, also sent after dismissing.
            it.continueTv.clickWithTrigger(1000L) {
                dismiss()
                callback.invoke(1)
            }

        }
    }
}
