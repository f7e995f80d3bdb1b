/*
 * Shares the same layout and lifecycle as the other coin-difference popup, but the isExchangeable
 * flag picks its texts. When true, the popup shows the total and an exchange amount built from
 * money. When false, it shows the shortfall and a plain accept button. The countdown label's
 * suffix also switches on the flag. After the texts and the ad are set up, the button is wired
 * before any countdown starts. Either the button or the countdown's end dismisses the popup and
 * invokes callback once. Any pending timer is cancelled on dismiss and destroy.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedDiffCoinResultBinding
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
class RedFallResultCoinDiffFirstDialog(private val activity: Activity, private val count: Int, private val diffCoin: String, private val money: String, private val isExchangeable: Boolean, private val callback: ActionCallback<Unit>) : CenterPopupView(activity) {
    /**
     * Bound from contentView in onCreate; it stays null before that, hence the safe calls in the
     * tick handler.
     */
    var binding: DialogRedDiffCoinResultBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_diff_coin_result
    }

    /**
     * Lets the content be as wide as the screen.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.app)
    }

    /**
     * Null unless onCreate saw a positive delay. It is cancelled in onDismiss and onDestroy so a
     * late finish cannot dismiss again or re-run callback.
     */
    var timer: CountDownTimer? = null
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    fun loadAd(bottomAdFrame: FrameLayout?, param: BottomADParam) {
        // For VIP users the ad container is hidden and no presenter is used.
        if (AppConfig.app.isVip()) {
            bottomAdFrame?.gone()
            return
        }
        val expressAdPresenter = ExpressAdPresenter.getInstance(activity)
        expressAdPresenter.setAdParams(param.isDialog, param.module_type, param.did)
        expressAdPresenter.show(activity, bottomAdFrame)
    }

    private fun startTimer() {
        // Non-null here because startTimer is only reached when the delay computed from config was
        // positive.
        val time = AppConfigHolder.config!!.auto_jump_time * 1000L // convert seconds to milliseconds
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Seconds are rounded up, so 1500 ms left shows 2s. The suffix follows
                // isExchangeable, matching the button text set in onCreate.
                binding?.timerTv.also { it?.text = "${(millisUntilFinished / 1000) + 1}s自动${if (isExchangeable) "兑换" else "跳转"}" }
            }

            override fun onFinish() {
                timer?.cancel()
                // The popup is dismissed before the callback, in the same order as the button
                // handler.
                dismiss()
                callback.invoke()
            }
        }.start()
    }

    override fun onDismiss() {
        super.onDismiss()
        timer?.cancel()
    }

    override fun onShow() {
        super.onShow()
        val layoutParams = popupContentView.layoutParams
        // Adds 100 px to the screen height so the content fills past the visible area of the
        // MATCH_PARENT window.
        val appHeight = ScreenUtils.getScreenHeight(AppConfig.app) + 100
        layoutParams.height = appHeight
        popupContentView.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.also {
            val lp = it.window?.attributes;
            // Assumes the dialog window exists; dims the activity behind at half strength.
            lp!!.dimAmount = 0.5f
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            it.window?.attributes = lp

            it.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        binding = DataBindingUtil.bind(contentView)

        binding?.let {
            it.countTv.text = count.toString()
            // Each of the three texts below switches on isExchangeable. The money value only
            // appears when it is true.
            it.statusTv.text = if (isExchangeable) "共" else "还差"
            it.diffCoinTv.text = diffCoin
            it.hintTv.text = if (isExchangeable) "金币可兑换" else "金币 可提现0.01元"

            it.moneyChangeTv.text = if (isExchangeable) "可兑换${money}元" else "开心收下"

            loadAd(it.adContainer, BottomADParam(true, "红包雨-金额<99.99结果弹窗", ""))

            it.moneyChangeTv.clickWithTrigger(500L) {
                // The countdown stops first, so its finish cannot run the callback again.
                timer?.cancel()
                dismiss()
                callback.invoke()
            }

            val delayTime = (AppConfigHolder.config?.auto_jump_time ?: 0) * 1000L
            // The label is hidden but keeps its space when auto_jump_time is zero, negative or
            // absent; no timer is created then.
            it.timerTv.visibility = if (delayTime <= 0) View.INVISIBLE else View.VISIBLE
            if(delayTime > 0) {
                startTimer()
            }
        }
    }
}
