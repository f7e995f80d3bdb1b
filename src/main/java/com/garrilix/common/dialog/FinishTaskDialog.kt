/*
 * Shows a centered popup whose layout is bound with data binding; onCreate gives the binding a
 * ClickHandler and the type passed to the constructor, which the layout reads. Cancel dismisses
 * the popup, while confirm only runs the callback supplied at construction.
 */
package com.garrilix.common.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.DataBindingUtil
import com.garrilix.common.R
import com.garrilix.common.databinding.DialogFinishTaskBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ActionCallback

@SuppressLint("ViewConstructor")
class FinishTaskDialog(
    context: Context, type: Int, confirm: ActionCallback<Unit>
) : CenterPopupView(context) {

    private var finishTaskType=type
    private var binding: DialogFinishTaskBinding? = null


    /**
     * Set from the non-null constructor argument and never reassigned here, so the !! in
     * onConfirmClick holds.
     */
    private var confirmCallback: ActionCallback<Unit>? = confirm


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_finish_task
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind<DialogFinishTaskBinding>(popupImplView)
        binding?.let {
            it.clickHandler = ClickHandler()
            it.finishTaskType=finishTaskType
        }
    }

    inner class ClickHandler {
        fun onCancelClick() {
            dismiss()
        }

        fun onConfirmClick() {
            // Confirm does not dismiss the dialog; the callback decides.
            confirmCallback!!.invoke()
        }
    }
}
