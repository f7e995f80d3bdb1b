/*
 * Shows a centered popup that loads a feed ad into its ad container when created. When the OK
 * button is tapped, it runs confirmCallback and then dismisses itself.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View

import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

import unnamed.AdSceneInfo

/**
 * @description 充电赚金币弹窗
 *
 * @param activity 上下文
 *
 * @param confirmCallback 确认回调
 */
@SuppressLint("ViewConstructor")
class ChargeRewardHintDialog(
    private val activity: Activity,
    private val confirmCallback: Runnable
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_charge_reawrd_hint

    /**
     * Zero height and width leave the sizing to the popup library instead of fixing a size here.
     */
    override fun getPopupHeight(): Int = 0

    override fun getPopupWidth(): Int = 0

    override fun onCreate() {
        super.onCreate()
        //加载信息流广告
        ADHelper.loadFeedAd(
            activity,
            findViewById(R.id.fl_ad_container),
            AdSceneInfo(
                scene = "充电赚金币弹窗底部"
            )
        )
        findViewById<View>(R.id.ok_btn).setOnClickListener {
            // The callback runs before dismiss, so it executes while the popup is still showing.
            confirmCallback.run()
            dismiss()
        }
    }
}
