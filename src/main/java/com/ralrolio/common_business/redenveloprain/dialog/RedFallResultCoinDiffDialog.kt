/*
 * Shows a full-screen, dimmed centre popup with a count and a coin-difference string, plus a
 * bottom express ad unless the user is VIP. onCreate sets up the window and binding, fills the
 * texts and loads the ad. It then starts an auto countdown when the configured auto_jump_time is
 * positive. The countdown ending and the exchange button both lead to the same end: dismiss, then
 * invoke callback. The shared timer field is cancelled on dismiss and destroy.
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
class RedFallResultCoinDiffDialog(private val activity: Activity, private val count: Int, private val diffCoin: String, private val callback: ActionCallback<Unit>) : CenterPopupView(activity) {
    /**
     * Set in onCreate by binding the already-inflated contentView, so it is null until then and
     * every use goes through a safe call.
     */
    var binding: DialogRedDiffCoinResultBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_diff_coin_result
    }

    /**
     * Returns the screen width as the maximum, so the content may span the whole screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.app)
    }

    /**
     * Holds the countdown from startTimer and stays null when no positive delay is configured.
     * Both onDismiss and onDestroy cancel it, so it cannot fire after the popup closes.
     */
    var timer: CountDownTimer? = null
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    fun loadAd(bottomAdFrame: FrameLayout?, param: BottomADParam) {
        // VIP users get no ad: the container is hidden and the presenter is never touched.
        if (AppConfig.app.isVip()) {
            bottomAdFrame?.gone()
            return
        }
        val expressAdPresenter = ExpressAdPresenter.getInstance(activity)
        expressAdPresenter.setAdParams(param.isDialog, param.module_type, param.did)
        expressAdPresenter.show(activity, bottomAdFrame)
    }

    private fun startTimer() {
        // The !! relies on the caller, because startTimer runs only after onCreate found a
        // positive delay, and that needs a non-null config.
        val time = AppConfigHolder.config!!.auto_jump_time * 1000L // convert seconds to milliseconds
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Adding one rounds the seconds up: with 2400 ms left, 2400/1000 = 2 and the label
                // shows 3s.
                binding?.timerTv.also { it?.text = "${(millisUntilFinished / 1000) + 1}s自动兑换" }
            }

            override fun onFinish() {
                timer?.cancel()
                // Same order as the button path: the popup is dismissed first, then the callback
                // runs.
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
        // Makes the content 100 px taller than the reported screen height, on top of the
        // MATCH_PARENT window height set in onCreate.
        val appHeight = ScreenUtils.getScreenHeight(AppConfig.app) + 100
        layoutParams.height = appHeight
        popupContentView.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.also {
            val lp = it.window?.attributes;
            // The !! assumes the dialog has a window. The dim is half strength, and
            // FLAG_DIM_BEHIND below makes it take effect.
            lp!!.dimAmount = 0.5f
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            it.window?.attributes = lp

            it.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        binding = DataBindingUtil.bind(contentView)

        binding?.let {
            it.countTv.text = count.toString()
            it.diffCoinTv.text = diffCoin

            loadAd(it.adContainer, BottomADParam(true, "红包雨-金额>=99.99结果弹窗", ""))
            val delayTime = (AppConfigHolder.config?.auto_jump_time ?: 0) * 1000L
            // A zero, negative or missing auto_jump_time gives no timer. INVISIBLE, not GONE,
            // keeps the label's space in the layout.
            it.timerTv.visibility = if (delayTime <= 0) View.INVISIBLE else View.VISIBLE
            if (delayTime > 0) {
                startTimer()
            }
            it.moneyChangeTv.clickWithTrigger(500L) {
                // The countdown stops first, so its finish cannot run the callback again.
                timer?.cancel()
                dismiss()
                callback.invoke()
            }
        }
    }
}
