/*
 * Shows a centered result popup with a confirm button and a close button. Each button dismisses
 * the popup and then passes an int to the callback. onCreate dims the area behind the popup and
 * wires the buttons through data binding. onShow makes the content view 100 taller than the
 * screen, while getMaxWidth caps the width at the screen width.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.OldRedFallInfoBean
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRedFallResultAdBinding
import unnamed.OnIntCallback

/**
 * 红包雨结果弹窗
 */
@SuppressLint("ViewConstructor")
class RedFallResultAdDialog(activity: Activity, redFallInfo: OldRedFallInfoBean, private val callback: OnIntCallback<Int, Unit>) : BaseCenterPopup(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_fall_result_ad
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.appContext)
    }

    override fun onShow() {
        super.onShow()
        val params = popupContentView.layoutParams
        // This runs on every show, so the content view is given the screen height plus 100 each
        // time it appears.
        params.height = ScreenUtils.getScreenHeight(AppConfig.appContext) + 100
        popupContentView.layoutParams = params
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        if (dialog != null) {

            // This throws if dialog has no window.
            val attr: WindowManager.LayoutParams = dialog?.window?.attributes!!
            // dimAmount takes effect only when FLAG_DIM_BEHIND is set, and that flag is added
            // right after the attributes are written back.
            attr.dimAmount = 0.6f
            dialog?.window?.attributes = attr
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // bind returns null if popupImplView is not a data-binding root, and then no click listeners are set.
        val binding: DialogRedFallResultAdBinding? = DataBindingUtil.bind(popupImplView)
        binding?.let {
            // Both listeners are method references, so each click first dismisses the popup and
            // then invokes the callback with a fixed value.
            it.closeView.setOnClickListener(this::onNegativeClick)
            it.confirmView.setOnClickListener(this::onPositiveClick)
        }
    }

    /**
     * The positive button reports 1 and the close button reports 0, both after dismiss().
     */
    private fun onPositiveClick(view: View) {
        dismiss()
        callback.invoke(1)
    }

    private fun onNegativeClick(view: View) {
        dismiss()
        callback.invoke(0)
    }

}
