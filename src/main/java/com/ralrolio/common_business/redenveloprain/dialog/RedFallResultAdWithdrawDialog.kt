/*
 * Shows a full-width result popup whose animation view, once its animation ends, may start a
 * countdown set by auto_jump_time. Every exit reports through callback with the current type as
 * the first argument and its own code as the second. The timer field is shared by the countdown,
 * the click handlers and the dismiss and destroy hooks. Those hooks and the click handlers cancel
 * it, so the automatic path cannot report after a manual exit.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.animation.Animator
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedAdWithdrawResultBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppConfigHolder
import unnamed.clickWithTrigger

@SuppressLint("ViewConstructor")
class RedFallResultAdWithdrawDialog(
    private val activity: Activity,
    // 第二个参数：0 关闭，1 点击 animation，2 点击 descAnim，-1 倒计时结束
    private val callback: (type:Int, value: Int) -> Unit
) : CenterPopupView(activity) {
    var binding: DialogRedAdWithdrawResultBinding? = null


    private fun startCountDownTimer() {
        val autoTime = AppConfigHolder.config.auto_jump_time * 1000L
        timer = object : CountDownTimer(autoTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so adding one rounds up: with 2,999 ms left the
                // label shows 3s.
                val secondsLeft = (millisUntilFinished / 1000 + 1).toString()
                binding?.countDownTv?.text = "${secondsLeft}s自动领取"
            }

            // Runs only if no click cancelled the timer first; it dismisses, then reports -1 with
            // the current type.
            override fun onFinish() {
                timer?.cancel()
                dismiss()
                callback.invoke(type, -1)
            }
        }.start()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_ad_withdraw_result
    }

    /**
     * Passed unchanged as the first callback argument on every exit; it defaults to 0 and can be
     * set from outside.
     */
    var type = 0

    var timer: CountDownTimer? = null

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    var scaleAnimation: Animation? = null


    /**
     * Cancelling the timer here and in onDismiss keeps a pending onFinish from dismissing or
     * calling back after the popup is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        this.animation?.cancel()
        this.scaleAnimation?.cancel()
    }


    override fun onDismiss() {
        super.onDismiss()
        timer?.cancel()
        this.animation?.cancel()
        this.scaleAnimation?.cancel()
    }

    override fun onShow() {
        super.onShow()
        val layoutParams = popupContentView.layoutParams
        // Sets the content height to the screen height plus 100 px, so a 2,400 px screen gives
        // 2,500.
        layoutParams.height = ScreenUtils.getScreenHeight(AppConfig.instance) + 100
        popupContentView.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        setBackgroundColor(context.resources.getColor(R.color.color2190A0))
        binding = DataBindingUtil.bind(contentView)
        binding?.let {
            it.animation.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // The countdown begins only after the animation view finishes. When auto_jump_time
                // is missing or not positive, the label is hidden with GONE and no timer starts.
                override fun onAnimationEnd(animation: Animator) {
                    it.countDownTv.visibility = View.VISIBLE
                    val autoTime = (AppConfigHolder.config?.auto_jump_time ?: 0) * 1000L
                    it.countDownTv.visibility = if (autoTime <= 0) View.GONE else View.VISIBLE
                    if (autoTime > 0) {
                        startCountDownTimer()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            this.scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)

            // Does not cancel the timer itself; it relies on onDismiss, which dismiss() leads to.
            it.closeIv.setOnClickListener {
                callback.invoke(type, 0)
                dismiss()
            }
            it.animation.clickWithTrigger(500L) {
                // Cancelling before the callback keeps the countdown from reporting -1 after this
                // tap has reported 1.
                timer?.cancel()
                callback.invoke(type, 1)
                dismiss()
            }
            it.descAnim.setOnClickListener {
                timer?.cancel()
                callback.invoke(type, 2)
                dismiss()
            }
        }

    }

}
