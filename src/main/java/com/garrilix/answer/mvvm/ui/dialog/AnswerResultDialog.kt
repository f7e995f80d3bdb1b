/*
 * Shows the challenge result and routes its two action keys through choose, which dismisses and
 * then reports the key. The close key only dismisses. Every way of closing ends in onDismiss,
 * which runs onDismissed, so a key press brings both onKey and onDismissed.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.ChallengeResultBean
import com.lxj.xpopup.core.CenterPopupView

/**
 * The limited-time challenge's result, [type] 1 when it won money. The keys: 0 challenge again,
 * 1 withdraw (shown while there is money); [onDismiss] runs when it closes.
 */
@SuppressLint("ViewConstructor")
class AnswerResultDialog(
    activity: Activity,
    private val type: Int,
    private val result: ChallengeResultBean?,
    private val onKey: (Int) -> Unit,
    private val onDismissed: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_answer_result

    override fun onCreate() {
        popupImplView.findViewById<TextView>(R.id.tvResultTitle).text = if (type == 1) "恭喜挑战成功" else "限时挑战结果"
        // Money that is null or not a number counts as 0.0, e.g. "abc" hides the withdraw key
        // while "0.50" shows it.
        val money = result?.money?.toDoubleOrNull() ?: 0.0
        popupImplView.findViewById<TextView>(R.id.tvResultMoney).text =
            if (result == null) "暂无挑战结果" else "闯过${result.cg_num}关，获得${result.money}元"
        popupImplView.findViewById<TextView>(R.id.tvWithdraw).apply {
            visibility = if (money > 0) View.VISIBLE else View.GONE
            setOnClickListener { choose(1) }
        }
        popupImplView.findViewById<TextView>(R.id.tvChallenge).setOnClickListener { choose(0) }
        popupImplView.findViewById<TextView>(R.id.tvClose).setOnClickListener { dismiss() }
    }

    private fun choose(key: Int) {
        dismiss()
        onKey(key)
    }

    /**
     * Runs on every dismissal, including the one that choose starts.
     */
    override fun onDismiss() = onDismissed()
}
