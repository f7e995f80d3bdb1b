/*
 * Shows a full-screen popup over a 0.7 dim that plays a Lottie animation once, then opens the
 * nine-grid lottery page. onCreate binds the layout, writes a flag through SpHelper and attaches a
 * listener. That listener's onAnimationEnd dismisses the popup and, if ClickUtils allows it,
 * starts ZfbNineLotteryFragment in the activity passed to the constructor. onDismiss cancels the
 * animation.
 */
package com.ralrolio.common_business.ninelottery_zfb.dialog

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogNineLotteryAnimBinding
import com.ralrolio.common_business.ninelottery_zfb.ui.ZfbNineLotteryFragment
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.SpHelper

/**
 * 九宫格动画
 */
@SuppressLint("ViewConstructor")
class NineLotteryAnimDialog(private val activity: Activity) : FullScreenPopupView(activity) {

    /**
     * Null until onCreate binds popupImplView, which the ?. calls in onDismiss and onCreate allow
     * for.
     */
    var binding: DialogNineLotteryAnimBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_nine_lottery_anim
    }

    override fun getMaxWidth(): Int {
        // Caps the width at the full screen width, read through the application context.
        return ScreenUtils.getScreenWidth(AppConfig.appContext)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops playback when the popup closes before the animation has finished.
        binding?.lottieView?.cancelAnimation()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Dims what lies behind the popup to 0.7. When dialog is null, the default dim stays.
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            attributes!!.dimAmount = 0.7f
            dialog?.window?.attributes = attributes
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        //标记启动时已展示过九宫格
        SpHelper.putBoolean("is_start_app_show_nine_lottery", true)
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            // With looping off, onAnimationEnd fires after a single play, and that event drives
            // both the dismiss and the page switch.
            lottieView.loop(false)
            lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    Log.e("NineLottery", "动画结束")
                    dismiss()
                    // dismiss() runs on every animation end. The fragment opens only if
                    // ClickUtils.isClickAllowed() allows it.
                    if (!ClickUtils.isClickAllowed()) {
                        return
                    }
                    BaseReplaceFragmentActivity.startFragment(
                        ZfbNineLotteryFragment(),
                        activity
                    )
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            lottieView.playAnimation()
        }
    }
}
