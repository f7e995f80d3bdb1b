/*
 * A centered popup whose content shows an icon picked by type and reports the user's choice
 * through the callback: 1 from the confirm view, 0 from the close view, dismissing itself after
 * either.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedWithdrawBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.OnIntCallback
import unnamed.clickWithTrigger

@SuppressLint("ViewConstructor")
class RedWithdrawDialog(
    activity: Activity,
    private val type: Int,
    private val callback: OnIntCallback<Int, Unit>
) :
    CenterPopupView(activity) {
    var binding: DialogRedWithdrawBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_withdraw
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // binding stays null until onCreate binds the inflated content view, and if binding yields
        // null no listeners are attached.
        binding = DataBindingUtil.bind(contentView)

        binding?.let { mBinding ->
            //0取消 1确定
            mBinding.topIv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (type == 2) R.mipmap.red_zfb_small else R.mipmap.icon_wx,
                0,
                0,
                0
            )


            mBinding.closeIv.setOnClickListener { v -> onCancelClicked(v) }

            mBinding.ensureTv.clickWithTrigger(500) {
                // The callback runs before dismiss, so the receiver gets 1 while the popup is
                // still showing.
                callback.invoke(1)
                dismiss()
            }
        }
    }

    private fun onCancelClicked(v: View) {
        callback.invoke(0)
        dismiss()
    }
}
