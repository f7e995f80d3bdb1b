/*
 * Shows a full-screen, dimmed centre popup with a count and, unless the user is VIP, a bottom
 * express ad. Unlike the coin-difference popups, it has no countdown. It ends through the withdraw
 * button, which dismisses the popup and then invokes callback. onCreate does all setup: window dim
 * and height, view binding, the count text, the ad, and the click handler.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedCoinFinishResultBinding
import com.garrilix.ad.msdk.presenter.ExpressAdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.ActionCallback
import unnamed.clickWithTrigger

@SuppressLint("ViewConstructor")
class RedFallResultCoinFinishDialog(private val activity: Activity, private val count: Int, private val callback: ActionCallback<Unit>) : CenterPopupView(activity) {
    /**
     * Assigned in onCreate from the inflated contentView; null before that.
     */
    var binding: DialogRedCoinFinishResultBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_coin_finish_result
    }

    /**
     * Lets the content be as wide as the screen.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.app)
    }

    fun loadAd(bottomAdFrame: FrameLayout?, param: BottomADParam) {
        // VIP users see no ad; the container is hidden and the method returns before the presenter
        // is fetched.
        if (AppConfig.app.isVip()) {
            bottomAdFrame?.gone()
            return
        }
        val expressAdPresenter = ExpressAdPresenter.getInstance(activity)
        expressAdPresenter.setAdParams(param.isDialog, param.module_type, param.did)
        expressAdPresenter.show(activity, bottomAdFrame)
    }

    /**
     * Only defers to the library, since this popup holds no timer to cancel.
     */
    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onShow() {
        super.onShow()
        val layoutParams = popupContentView.layoutParams
        // The content is made 100 px taller than the screen height, on top of the MATCH_PARENT
        // window height.
        val appHeight = ScreenUtils.getScreenHeight(AppConfig.app) + 100
        layoutParams.height = appHeight
        popupContentView.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.also {
            val lp = it.window?.attributes;
            // Assumes the dialog has a window; the half-strength dim takes effect through
            // FLAG_DIM_BEHIND.
            lp!!.dimAmount = 0.5f
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            it.window?.attributes = lp

            it.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        binding = DataBindingUtil.bind(contentView)

        binding?.let {
            it.countTv.text = count.toString()

            loadAd(it.adContainer, BottomADParam(true, "红包雨-获取100元结果弹窗", ""))

            // The only exit wired here: the popup is dismissed first, then the callback runs.
            it.withdrawTv.clickWithTrigger(500L) {
                dismiss()
                callback.invoke()
            }
        }
    }
}
