/*
 * Shows a full-screen popup with a money amount, a close button and an animated open button, and
 * reports the choice through callback, 0 for close and 1 for open, before dismissing. A
 * hand-pointer animation is shown until the open button is tapped once, which is tracked by a
 * boolean stored under guideKey through SpHelper. A native ad is loaded into the bottom container
 * unless AppConfig reports ads as disabled. AppConfig's dialog-closed flag is set to false on
 * create and back to true on dismiss. The companion show builds the popup with screen-sized width
 * limits and shows it.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.garrilix.ad.msdk.presenter.NativeAdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView

import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

import unnamed.OnIntCallback
import unnamed.SpHelper

/**
 * @description 现金天天领弹窗
 */
@SuppressLint("ViewConstructor")
class HomeRandomTxDialog(
    private val activity: Activity,
    private val money: String,
    private val callback: OnIntCallback<Int, Unit>,
) : FullScreenPopupView(activity) {

    /** 小手指引key */
    private val guideKey = "random_dialog_guide_view_key"

    /**
     * 加载底部广告
     */
    fun loadAd(adContainer: FrameLayout?, slotId: String?) {
        if (AppConfig.isAdDisabled()) {
            // When ads are disabled the container is hidden, so no empty space is left for it.
            adContainer?.gone()
            return
        }
        val adView = NativeAdPresenter(activity)
        adView.setAdSlot(
            1,
            slotId
        )
        adView.show(adContainer ?: return, activity)
    }


    override fun getImplLayoutId(): Int = R.layout.dialog_home_random_tx

    override fun getPopupHeight(): Int = 0

    override fun getPopupWidth(): Int = 0

    override fun onDismiss() {
        super.onDismiss()
        //关闭弹窗
        AppConfig.setDialogClosed(true)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.closeIv).setOnClickListener {
            callback.invoke(0)
            dismiss()
        }
        val openIv = findViewById<View>(R.id.openIv)
        val animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim)
        // A repeat count of -1 is Animation.INFINITE, so the button keeps pulsing for as long as
        // it is shown.
        animation.repeatCount = -1
        openIv.animation = animation
        openIv.setOnClickListener {
            // 点击后不再展示小手指引
            SpHelper.putBoolean(guideKey,false)
            callback.invoke(1)
            dismiss()
        }
        // 小手指引
        if (SpHelper.getBoolean(guideKey, true)) {
            val handImage = findViewById<LottieAnimationView>(R.id.clickGetGoldShouZhiTv)
            handImage.visible()
            handImage.post { handImage.playAnimation() }
        }

        //设置金额
        val tv = findViewById<TextView>(R.id.redNumTv)
        tv.text = money

        //加载广告
        val flAdContainer = findViewById<FrameLayout>(R.id.adContainer)
        if (flAdContainer != null) {
            loadAd(flAdContainer, "现金天天领弹窗底部广告")
        }
        //打开弹窗
        AppConfig.setDialogClosed(false)
    }

    companion object {
        fun show(
            activity: Activity,
            money: String,
            callback: OnIntCallback<Int, Unit>,
        ): BasePopupView {
            // The builder gets the full screen width (and the screen height as its widest) before
            // asCustom binds this popup.
            val builder = DialogUtils.createPopupBuilder(activity)
            builder.popupWidth(ScreenUtils.getScreenWidth(activity))
            builder.maxWidth(ScreenUtils.getScreenHeight(activity))
            val popupView = HomeRandomTxDialog(activity, money, callback)
            builder.asCustom(popupView)
            popupView.show()
            return popupView
        }

    }


}
