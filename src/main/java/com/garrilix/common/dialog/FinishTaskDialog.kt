package com.garrilix.common.dialog

import android.annotation.SuppressLint
import androidx.databinding.DataBindingUtil
import com.garrilix.common.R
import com.garrilix.common.databinding.DialogFinishTaskBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ActionCallback

@SuppressLint("ViewConstructor")
class FinishTaskDialog protected constructor(
) : CenterPopupView(null) {

    private var finishTaskType=0
    private var binding: DialogFinishTaskBinding? = null


    private var confirmCallback: ActionCallback<Unit>? = null


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_finish_task
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind<DialogFinishTaskBinding>(popupImplView)
        binding?.let {
            it.clickHandler = ClickHandler()
            // finishTaskType is copied to the binding only at creation, so later changes are not
            // shown.
            it.finishTaskType=finishTaskType
        }
    }

    inner class ClickHandler {
        fun onCancelClick() {
            dismiss()
        }

        fun onConfirmClick() {
            // Confirm does not dismiss the dialog, and the callback must be set before the click
            // or the !! throws.
            confirmCallback!!.invoke()
        }
    }
}
