/*
 * Shows a full-screen two-button popup over a 0.7 dim and reports the user's choice through the
 * callback given to the constructor. onCreate binds the layout and wires both buttons, and each
 * button closes the popup and then passes its code to the callback.
 */
package com.ralrolio.common_business.ninelottery_zfb.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogNineLotteryCloseBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.InterceptClick

/**
 * callback：点击 cancelBtn 回传 0，点击 confirmBtn 回传 1
 */
@SuppressLint("ViewConstructor")
class NineLotteryCloseDialog(activity: Activity, private val callback: (from: Int) -> Unit) :
    FullScreenPopupView(activity) {

    /**
     * Set in onCreate from popupImplView and null before that.
     */
    var binding: DialogNineLotteryCloseBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_nine_lottery_close
    }

    override fun getMaxWidth(): Int {
        // Caps the popup width at the screen width.
        return ScreenUtils.getScreenWidth(AppConfig.appContext)
    }

    override fun onDismiss() {
        // Adds nothing beyond the base class behaviour.
        super.onDismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Same 0.7 dim behind the popup as the animation dialog. Skipped when dialog is null.
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            attributes!!.dimAmount = 0.7f
            dialog?.window?.attributes = attributes
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            // The callback is invoked only from these two listeners, so closing the popup any
            // other way reports nothing to the caller.
            cancelBtn.setOnClickListener @InterceptClick {
                // dismiss() runs before the callback on both buttons. Callers receive 0 for cancel and 1
                // for confirm.
                dismiss()
                callback.invoke(0)
            }

            confirmBtn.setOnClickListener @InterceptClick {
                dismiss()
                callback.invoke(1)
            }
        }
    }
}
