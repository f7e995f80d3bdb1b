/*
 * Shows a centered popup that extends CenterPopupView directly. Its close button only dismisses,
 * and its confirm button dismisses and then invokes the callback. The maximum width and height are
 * both the screen size, and onShow sets the content height to exactly the screen height. The
 * confirm path is throttled by ClickUtils.isClickAllowed, so a rejected tap neither dismisses the
 * popup nor calls back.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRedHomeBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ActionCallback

/**
 * 首页红包雨弹窗
 */
@SuppressLint("ViewConstructor")
class RedHomeDialog(activity: Activity, private val callback: ActionCallback<Unit>) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_home
    }

    /**
     * The cap matches the height set in onShow, so the content is not clipped below the display height.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight(AppConfig.appContext)
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.appContext)
    }

    override fun onShow() {
        super.onShow()
        val params = popupContentView.layoutParams
        // Unlike the result dialogs, no 100 is added here, so the height stays within the cap from
        // getMaxHeight.
        params.height =  ScreenUtils.getScreenHeight(AppConfig.appContext)
        // This is logged at error level each time onShow runs.
        Log.e("jdoe", "展示红包雨弹窗高度:${params.height}")
        popupContentView.layoutParams = params
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        if (dialog != null) {

            // The background is dimmed to 0.7 as in the result dialogs, and the !! throws when the
            // dialog has no window.
            val attr: WindowManager.LayoutParams = dialog?.window?.attributes!!
            attr.dimAmount = 0.7f
            dialog?.window?.attributes = attr
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }


        // When bind returns null, neither button gets a listener.
        val binding: DialogRedHomeBinding? = DataBindingUtil.bind(popupImplView)
        binding?.let {
            it.closeView.setOnClickListener(this::onCancelClick)
            it.confirmView.setOnClickListener(this::onConfirmClick)
        }
    }

    /**
     * Closing tells the callback nothing, unlike the result dialogs, which report 0 on close.
     */
    private fun onCancelClick(view: View?) {
        dismiss()
    }

    private fun onConfirmClick(view: View?) {
        // A rejected tap returns before dismiss, so the popup stays open.
        if (!ClickUtils.isClickAllowed()) {
            return
        }
        // dismiss() runs before the callback, so the callback sees it already applied.
        dismiss()
        callback.invoke()
    }
}
