/*
 * Shows a full-width popup with a coin total, its exchangeable money text, an ad slot and an
 * optional countdown that starts as soon as the layout is bound. Either the countdown finishing or
 * a tap on the money text dismisses the popup and invokes callback. The timer field is shared, so
 * each path can cancel the other. loadAd fills the ad container through a shared
 * ExpressAdPresenter unless ads are disabled in AppConfig.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedCoinResultBinding
import com.garrilix.ad.msdk.presenter.ExpressAdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.ActionCallback
import unnamed.AppConfigHolder
import unnamed.clickWithTrigger

@SuppressLint("ViewConstructor")
class RedFallResultCoinDialog(
    private val activity: Activity,
    private val coinCount: Int,
    private val money: String,
    private val callback: ActionCallback<Unit>
) : CenterPopupView(activity) {
    var binding: DialogRedCoinResultBinding? = null


    var timer: CountDownTimer? = null

    /**
     * The length comes from auto_jump_time in seconds, so 5 gives a 5,000 ms timer that ticks each
     * second. The shown seconds round up, so 4,200 ms left reads 5s.
     */
    private fun startCountDownTimer() {
        val autoTime = AppConfigHolder.config.auto_jump_time * 1000L
        timer = object : CountDownTimer(autoTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val secondsLeft = (millisUntilFinished / 1000 + 1).toString()
                binding?.countDownTv?.text = "${secondsLeft}s自动兑换"
            }

            // Reached only when no tap cancelled the timer; the callback fires after dismiss.
            override fun onFinish() {
                timer?.cancel()
                dismiss()
                callback.invoke()
            }
        }.start()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_coin_result
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }


    /**
     * Only this hook and the tap handler cancel the timer here, because onDismiss is not
     * overridden.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    /**
     * When ads are disabled, the container is hidden and the presenter is never touched. Otherwise
     * the shared presenter receives the dialog flag, module type and id from param before show is
     * called.
     */
    fun loadAd(layout: FrameLayout?, param: BottomADParam) {
        if (AppConfig.instance.isAdDisabled()) {
            layout?.gone()
            return
        }


        val presenter = ExpressAdPresenter.getInstance(activity)
        presenter.setAdParams(param.isDialog, param.module_type, param.did)
        presenter.show(activity, layout)
    }


    override fun onShow() {
        super.onShow()
        val layoutParams = popupContentView.layoutParams
        layoutParams.height = ScreenUtils.getScreenHeight(AppConfig.instance) + 100
        popupContentView.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Dims the backing dialog window by half and makes it full height; the !! throws if the
        // dialog exists but has no window.
        val p = dialog

        if (p != null) {
            val lp = p.window?.attributes
            lp!!.dimAmount = 0.5f
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT //这里将高度设置成全屏
            dialog?.window?.attributes = lp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) //设置遮罩层，让背景变暗
        }

        binding = DataBindingUtil.bind(contentView)
        binding?.let {
            it.coinCountTv.text = coinCount.toString()
            it.moneyChangeTv.text = "可兑换$money"

            val autoTime = (AppConfigHolder.config?.auto_jump_time ?: 0) * 1000L
            // INVISIBLE keeps the label's space in the layout when no countdown runs. Here the
            // timer starts at once, not after an animation ends.
            it.countDownTv.visibility = if (autoTime <= 0) View.INVISIBLE else View.VISIBLE
            if (autoTime > 0) {
                startCountDownTimer()
            }

            loadAd(binding?.adContainer, BottomADParam(true,"红包雨结果弹窗",""))

            // Cancels the timer first, so a manual exchange and the automatic one cannot both
            // invoke callback.
            binding?.moneyChangeTv?.clickWithTrigger(500L) {
                timer?.cancel()
                dismiss()
                callback.invoke()
            }
        }

    }

}
