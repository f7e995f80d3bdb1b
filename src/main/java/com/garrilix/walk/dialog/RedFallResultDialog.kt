/*
 * Shows a centered popup with the amount from a RedFallPackageBean and a single close button. The
 * close button cancels the timer, dismisses the popup and reports 0 to the callback. onCreate dims
 * the area behind the popup at 0.7, paints the popup background with a color resource and binds
 * the layout into a public field. onShow sets the content height to the screen height plus 100.
 * Nothing here starts or assigns the timer, so the close button cancels it only when it has been
 * set from outside.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.RedFallPackageBean
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRedFallResultBinding
import unnamed.OnIntCallback

/**
 * 展示红包领取的弹窗
 */
@SuppressLint("ViewConstructor")
class RedFallResultDialog(
    activity: Activity, redFallPackage: RedFallPackageBean?, callback: OnIntCallback<Int, Unit>
) : BaseCenterPopup(activity) {

    private var callback : OnIntCallback<Int, Unit> = callback
    var binding: DialogRedFallResultBinding? = null

    private var redFallPackage: RedFallPackageBean? = redFallPackage
    var timer: CountDownTimer? = null


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_fall_result
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.appContext)
    }

    override fun onShow() {
        super.onShow()
        val params = popupContentView.layoutParams
        params.height = ScreenUtils.getScreenHeight(AppConfig.appContext) + 100
        popupContentView.layoutParams = params
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        if (dialog != null) {

            // The !! throws when the dialog exists but has no window.
            val attr: WindowManager.LayoutParams = dialog?.window?.attributes!!
            attr.dimAmount = 0.7f
            dialog?.window?.attributes = attr
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // This paints the popup view itself rather than the bound content, so the color fills the
        // area around the centered content.
        setBackgroundColor(context.resources.getColor(R.color.color2190A0))

        // The binding is kept in the public field. It stays null when popupImplView is not a
        // data-binding root, and then neither the amount nor the close listener is set.
        binding = DataBindingUtil.bind(popupImplView)
        binding?.let {
            // While redFallPackage is null, Kotlin's nullable toString shows the text "null".
            it.redAmountText.text = redFallPackage?.red.toString()
            it.closeView.setOnClickListener(this::onCloseClick)
        }
    }

    private fun onCloseClick(view: View) {
        // Cancelling before dismiss stops a running countdown from firing after the popup closes.
        // When the timer is null, this step is skipped.
        timer?.cancel()
        dismiss()
        callback.invoke(0)
    }
}
