/*
 * Shows a full-width popup with three amount strings, a unit label and the saved avatar, then
 * hands control back through a callback. Tapping anywhere on the root view runs the callback and
 * dismisses. When the app config has a positive auto_jump_time, a countdown of that many seconds
 * does the same once it finishes. The timer is cancelled on dismiss and on destroy, so a countdown
 * still pending does not fire the callback after the popup has been closed by a tap.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedResultDiffMoneyBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppConfigHolder
import unnamed.ImageLoader
import unnamed.SpHelper
import unnamed.clickWithTrigger

/**
 * 红包雨结果弹窗，展示金额差距，可按配置自动跳转
 */
@SuppressLint("ViewConstructor")
class RedFallResultMoneyDiffDialog(
    activity: Activity,
    private val topMoney: String,
    private val leftMoney: String,
    private val diffMoney: String,
    private val isYuan: Boolean,
    private val callback: () -> Unit
) : CenterPopupView(activity) {

    /**
     * Stays null unless startAutoJump ran; the null-safe cancel calls below rely on that.
     */
    var countDownTimer: CountDownTimer? = null
    var binding: DialogRedResultDiffMoneyBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_result_diff_money
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.appContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }


    // 弹窗关闭时取消倒计时
    override fun onDismiss() {
        super.onDismiss()
        countDownTimer?.cancel()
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
        binding = DataBindingUtil.bind(popupImplView)
        binding?.let {
            // The three amounts are displayed exactly as passed in; only the unit depends on
            // isYuan.
            it.unitTv.text = if (isYuan) " 元" else " 金币"
            it.topMoneyTv.text = topMoney
            it.leftMoneyTv.text = leftMoney
            it.diffMoneyTv.text = diffMoney
            ImageLoader.loadImage(context, avatarUrl, it.avatarIv)
            // The callback runs before dismiss, the same order used when the countdown finishes.
            it.rootView.clickWithTrigger(500L) {
                callback.invoke()
                dismiss()
            }
            // A missing config or a time of 0 gives 0, so no countdown starts; a value of 3 gives
            // 3000 ms and starts one.
            if ((AppConfigHolder.config?.auto_jump_time ?: 0) * 1000L > 0) {
                startAutoJump()
            }


        }

    }

    private fun startAutoJump() {
        // Runs auto_jump_time seconds, ticking once per second, for example 3000 ms with three
        // ticks for a value of 3.
        countDownTimer = object : CountDownTimer(AppConfigHolder.config.auto_jump_time * 1000L, 1000) {
            // Ticks do nothing; only the finish matters.
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                countDownTimer?.cancel()
                callback.invoke()
                dismiss()
            }

        }.start()
    }
}
