/*
 * Shows the withdrawal's tips text and offers a key that dismisses and then runs onGoAnswer; the
 * close key only dismisses.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.common.bean.walk.WithdrawResult
import com.lxj.xpopup.core.CenterPopupView

/** A wallet withdrawal's result; its button goes on answering ([onGoAnswer]). */
@SuppressLint("ViewConstructor")
class WithdrawAccountDialog(
    activity: Activity,
    private val result: WithdrawResult?,
    private val type: Int?,
    private val onGoAnswer: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_withdraw_account

    override fun onCreate() {
        // A null result leaves the tips empty.
        popupImplView.findViewById<TextView>(R.id.tvWithdrawTips).text = result?.withdraw_tips
        popupImplView.findViewById<TextView>(R.id.tvGoAnswer).setOnClickListener {
            dismiss()
            onGoAnswer()
        }
        popupImplView.findViewById<TextView>(R.id.tvClose).setOnClickListener { dismiss() }
    }
}
