/*
 * Shows a centered red-envelope result popup whose images depend on `type`. It pulses the start
 * button and reports the user's choice through `callback(type, state)`: state 0 for the close
 * icon, 1 for the start button, 2 for the description text, and -1 when the optional auto-jump
 * countdown runs out. The countdown and the animation are cancelled on both dismiss and destroy.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedAdResultBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppConfigHolder
import unnamed.InterceptClick
import unnamed.clickWithTrigger

@SuppressLint("ViewConstructor")
class RedFallResultAdDialog(
    private val activity: Activity,
    private val callback: (type: Int, state: Int) -> Unit
) : CenterPopupView(activity)  {

    var scaleAnimation: Animation? = null
    var timer: CountDownTimer? = null
    var binding: DialogRedAdResultBinding?=null
    /**
     * 0 selects the coin images and any other value selects the withdraw images. Images are picked
     * only in onCreate, so it must be set before the popup is created.
     */
    var type:Int=0;


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_ad_result
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("ralrolio", "onDestroy--执行");
        timer?.cancel()
        scaleAnimation?.cancel()
        binding?.startAdTv?.clearAnimation()
    }

    /**
     * Repeats the onDestroy cleanup so that dismissing alone also stops the countdown and can
     * never fire a late -1 callback.
     */
    override fun onDismiss() {
        super.onDismiss()
        Log.e("ralrolio", "onDismiss--执行---");
        timer?.cancel()
        scaleAnimation?.cancel()
        binding?.startAdTv?.clearAnimation()
    }

    override fun onShow() {
        super.onShow()
        val layoutParams: ViewGroup.LayoutParams = popupContentView.layoutParams
        // Makes the content 100 px taller than the screen height.
        layoutParams.height=ScreenUtils.getScreenHeight(AppConfig.instance)+100
        popupContentView.layoutParams = layoutParams
    }
    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        setBackgroundColor(context.resources.getColor(R.color.color2190A0))
        binding=DataBindingUtil.bind(popupImplView)
        if(binding!=null){
            scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim);
            binding?.startAdTv?.startAnimation(scaleAnimation);
            binding?.closeIv?.setOnClickListener @InterceptClick {
                callback(type,0)
                dismiss();
            }
            binding?.bottomIv?.setImageResource(if(type==0) R.mipmap.red_ad_coin_center else R.mipmap.red_ad_withdraw_center)
            binding?.topIv?.setImageResource(if(type==0) R.mipmap.red_ad_coin_top else R.mipmap.red_ad_withdraw_top )
            // Here the popup is dismissed before the callback runs, while the close icon and the
            // description call back first.
            binding?.startAdTv?.clickWithTrigger(500L) {
                timer?.cancel();
                dismiss();
                callback(type,1)
            }
            binding?.descTv?.setOnClickListener @InterceptClick {
                timer?.cancel()
                callback(type,2)
                dismiss()
            }

            // Converts the configured seconds to milliseconds, for example 5 to 5000. A missing
            // config counts as 0, which hides the countdown text and starts no timer.
            val auto_jump_time= (AppConfigHolder.config?.getAuto_jump_time() ?: 0)*1000L
            if(auto_jump_time<=0){
                binding?.timeTv?.visibility=View.GONE
            }else{
                binding?.timeTv?.visibility=View.VISIBLE
            }
            if(auto_jump_time>0){
                startAutoJumpTimer()
            }
        }
    }
    private fun startAutoJumpTimer() {
        // The `!!` holds only because this is called after the config gave a positive time.
        timer=object :CountDownTimer(AppConfigHolder.config!!.getAuto_jump_time()*1000L,1000){
            override fun onTick(millisUntilFinished: Long) {
                // Shows whole seconds plus one, so 4,300 ms left reads "5s".
                binding?.timeTv?.text="${millisUntilFinished/1000+1}s自动领取";
            }

            override fun onFinish() {
                timer?.cancel();
                dismiss()
                callback(type,-1)
            }

        }
        timer?.start()
    }


}
