/*
 * Shows a new-user red packet popup that reports the user's choice through callback: 0 from the
 * close text, and 1 from the video image or from an automatic countdown reaching zero. onCreate
 * binds the views, fills in the amount and reads the starting seconds. onShow then reveals the
 * close text and, when nuserRedSwitch is 1, starts a one-second timer. The timer and the lifecycle
 * methods share remainingSeconds and countDownTimer, and onDismiss cancels the timer.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garrilix.ad.msdk.presenter.NativeAdPresenter
import com.garrilix.ad.msdk.presenter.RewardXrhlSinglePresenter
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.walk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.ActivityUtils
import unnamed.Analytics
import unnamed.AdUtils
import unnamed.AppConfigHolder
import unnamed.SpHelper

@SuppressLint("ViewConstructor")
class KNewUserRedPacketDialog(
    private val activity: Activity,
    private val userDataBean: AppConfigBean.UserDataBean,
    private val callback: (Int) -> Unit
) : BaseCenterPopupView(activity)  {
    /**
     * Non-null only while a countdown runs; startCountDown checks it and onDismiss clears it.
     */
    private var countDownTimer: CountDownTimer? = null
    private var remainingSeconds = 0
    private var countDownView: TextView? = null
    private var closeView: TextView? = null
    private val autoSendEnabled = true

    private fun loadRedTime() {
        // A configured time of 0 or 1 leaves remainingSeconds unchanged; for example,
        // nuser_red_time 5 sets it to 5.
        if (AppConfigHolder.config.userData !== null && AppConfigHolder.config.userData.nuser_red_time > 1) {
            remainingSeconds = AppConfigHolder.config.userData.nuser_red_time
        }
    }

    private fun showAd(adLayout: FrameLayout) {
        if (AppConfig.instance.isAdFree) {
            return
        }
        val nativeAdPresenter = NativeAdPresenter(activity)
        nativeAdPresenter.setAdSlot(1, "新人红包弹窗")
        nativeAdPresenter.show(adLayout, activity)
    }

    @SuppressLint("SetTextI18n")
    private fun startCountDown() {
        // Returns early for a dead activity or an existing timer, so repeated onShow calls do not
        // stack timers.
        if (!ActivityUtils.isAlive(activity)) {
            return
        }
        if (countDownTimer != null) return
        countDownView?.visible()
        // Ticks every 1000 ms and onFinish does nothing, so only cancel stops it.
        countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The count drops before it is checked: starting from 5, the ticks give 4, 3, 2,
                // 1, 0, and the fifth tick sends the reward with code 1.
                remainingSeconds--
                if (remainingSeconds == 0) {
                    countDownView?.text = "奖励发放中..."
                    callback.invoke(1)
                    cancel()
                    dismiss()
                } else if (remainingSeconds < 0) {
                    // Starting from 0, the count skips zero and is refreshed from the config; if
                    // the config still gives 1 or less, the count keeps falling and auto-send
                    // never happens.
                    loadRedTime()
                } else {
                    if (!autoSendEnabled) {
                        countDownView?.text = "奖励发放中..."
                    } else {
                        countDownView?.text = "（${remainingSeconds}秒后自动发送奖励）"
                    }
                }
            }

            override fun onFinish() {
            }
        }.start()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_k
    override fun onShow() {
        super.onShow()
        if (AppConfig.instance.isLoggedIn) {
            // Logged-in users get the close text only after 3 s, and only if the activity is still
            // alive.
            GlobalScope.launch {
                delay(3000)
                withContext(Dispatchers.Main) {
                    if (ActivityUtils.isAlive(activity)) {
                        closeView?.visible()
                    }
                }
            }
        } else {
            closeView?.visible()
        }
        // A running countdown makes countDownView visible and, on each tick, replaces the text set
        // in onCreate.
        if (AppConfigHolder.config.userData !== null) {
            if (AppConfigHolder.config.userData.nuserRedSwitch == 1) {
                startCountDown()
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Clearing the reference lets startCountDown create a new timer if the popup is shown
        // again.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onCreate() {
        super.onCreate()
        // The starting seconds come from AppConfigHolder, not from the userDataBean passed in.
        loadRedTime()
        closeView = findViewById(R.id.closeTv)
        val videoView = findViewById<ImageView>(R.id.watch_video)
        val tvCoin = findViewById<TextView>(R.id.coin_tv)
        countDownView = findViewById(R.id.countDownTv)
        val adLayout = findViewById<FrameLayout>(R.id.flAd)

        showAd(adLayout)
        closeView?.setOnClickListener {
            Analytics.getInstance().onEvent(AppConfig.instance, "15_cdyb_mdsj")
            callback.invoke(0)
            dismiss()
        }
        videoView.setOnClickListener {
            Analytics.getInstance().onEvent(AppConfig.instance, "14_cdyb_mdsj")
            callback.invoke(1)
            dismiss()
        }
        // An empty amount leaves the layout's text; otherwise the amount is followed by a unit
        // drawn at 24 dp.
        if (userDataBean.nuser_red_money.isNotEmpty()) {
            val builder = SpannableStringBuilder()
            val s2 = SpannableString("元")
            val absoluteSizeSpan = AbsoluteSizeSpan(24, true)
            s2.setSpan(absoluteSizeSpan, 0, s2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(userDataBean.nuser_red_money)
            builder.append(s2)
            tvCoin.setText(builder)
        }
        val animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim)
        videoView?.animation = animation
        SpHelper.put("KEY_SHOW_GUIDE", false)
        if (!AdUtils.isPreloaded()) {
            RewardXrhlSinglePresenter.rewardAdHelper.preload(activity)
        }
        Analytics.getInstance().onEvent(AppConfig.instance, "13_cdyb_mdsj")
        // The ad switch chooses the image and either a watch-ad prompt or a hidden countDownView.
        if (userDataBean.nuser_ad_switch) {
            videoView.setImageResource(R.mipmap.home_new_user_dialog_open_ad)
            countDownView?.text = "观看视频广告领取奖励"
            countDownView?.visible()
        } else {
            videoView.setImageResource(R.mipmap.home_new_user_dialog_open)
            countDownView?.gone()
        }
    }
}
