/*
 * Shows the device battery level as a wave gauge with a numeric label and a status hint, using one
 * of three colour pairs picked by the level. All state is read fresh from ActivityUtils on each
 * updateBatteryView call; nothing is cached between calls. The view calls updateBatteryView itself
 * when attached, and callers can call it again, for example on battery changes. While charging, a
 * Lottie animation and a running wave replace the static bottom image; otherwise the image shows
 * full or not full and the wave stops at the level.
 */
package com.garrilix.walk.home.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.garrilix.walk.R
import com.garrilix.walk.utils.ActivityUtils
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible

class HomeBatteryView : LinearLayout {
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    
    /**
     * Inflated with attachToRoot false and added in init, so the layout's root sits inside this
     * LinearLayout.
     */
    val mRootView: View = LayoutInflater.from(context).inflate(R.layout.home_battery_view_layout, this, false)
    
    init {
        addView(mRootView)
    }
    
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so these lookups
     * must stay below mRootView or they would read it before it is assigned.
     */
    private val batteryBottomImage: ImageView = mRootView.findViewById(R.id.batteryBottomIv)
    private val batteryBottomAnimation: LottieAnimationView = mRootView.findViewById(R.id.batteryBottomAnimationView)
    private val waveProgressView: WaveProgressView = mRootView.findViewById(R.id.batteryProgressView)
    private val levelText: TextView = mRootView.findViewById(R.id.batteryLevelTv)
    private val statusHintText: TextView = mRootView.findViewById(R.id.batteryStatusHintTv)
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Refreshes on attach because updateBatteryView does nothing while detached.
        updateBatteryView()
    }
    
    /**
     * Forwards the listener to WaveProgressView unchanged; this view never invokes it itself.
     */
    fun setWaveAnimatorReplaceListener(listener: Runnable) {
        waveProgressView.setAnimatorReplaceListener(listener)
    }
    
    fun updateBatteryView() {
        if (!isAttachedToWindow) return
        var progress: Int = ActivityUtils.getBatteryLevel(context)
        // Clamps the level to 1..100, so a reading of 0 or -1 shows as 1 and 120 shows as 100.
        if (progress <= 0) {
            progress = 1
        }
        if (progress > 100) {
            progress = 100
        }
        val isCharging = ActivityUtils.isCharging(context)
        if (isCharging) {
            batteryBottomImage.invisible()
            batteryBottomAnimation.visible()
            // Deferred with post, and playback only starts when the animation is idle, so repeated
            // updates while charging don't restart it.
            batteryBottomAnimation.post(fun() { playBottomAnimationIfIdle(this) })
            // The wave is started only once; later charging updates leave the running wave alone,
            // and its progress is not set on this path.
            if (!waveProgressView.isWaving) {
                waveProgressView.startWave()
            }
        } else {
            if (progress >= 100) {
                batteryBottomImage.setImageResource(R.mipmap.home_view_pic_battery_full)
            } else {
                batteryBottomImage.setImageResource(R.mipmap.home_view_pic_battery_no_full)
            }
            batteryBottomImage.visible()
            batteryBottomAnimation.gone()
            // Off charge the wave is stopped and parked at the clamped level.
            waveProgressView.cancelWave()
            waveProgressView.setProgress(progress)
        }
        // Above 25 uses the first pair, 16 to 25 the second and 1 to 15 the third; a level of 20
        // takes the second pair.
        if (progress > 25) {
            waveProgressView.setWaveColors(Color.parseColor("#79FD9C"), Color.parseColor("#43DD44"))
        } else if (progress > 15) {
            waveProgressView.setWaveColors(Color.parseColor("#FEDC5E"), Color.parseColor("#FFA41C"))
        } else {
            waveProgressView.setWaveColors(Color.parseColor("#FD805F"), Color.parseColor("#F43E1F"))
        }
        levelText.text = progress.toString()
        statusHintText.text = if (isCharging) "正在充电" else "可用电量"
    }
    
    companion object {
        /**
         * Kept in the companion and handed the view explicitly, so the posted lambda reaches the
         * private animation field through it.
         */
        private fun playBottomAnimationIfIdle(view: HomeBatteryView) {
            if (!view.batteryBottomAnimation.isAnimating) {
                view.batteryBottomAnimation.playAnimation()
            }
        }
    }
}
