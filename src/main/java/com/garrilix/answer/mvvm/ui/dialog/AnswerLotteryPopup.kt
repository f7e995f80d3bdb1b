/*
 * Base for the lottery popups, whose subclasses pass only wording and callbacks. onCreate fills
 * the title and wires all three buttons through one helper. The helper hides a button whose text
 * is null, and every click first dismisses and then runs that button's action.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garrilix.answer.R
import com.lxj.xpopup.core.CenterPopupView

/** A lottery wheel popup: a [title], a main button and a second text button; each closes it, then runs its callback. */
@SuppressLint("ViewConstructor")
open class AnswerLotteryPopup(
    activity: Activity,
    private val title: String,
    private val confirm: String,
    private val other: String?,
    private val onConfirm: () -> Unit,
    private val onOther: () -> Unit,
    private val onClose: () -> Unit
) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.dialog_answer_lottery

    override fun onCreate() {
        popupImplView.findViewById<TextView>(R.id.tvLotteryTitle).text = title
        button(R.id.tvLotteryConfirm, confirm, onConfirm)
        button(R.id.tvLotteryOther, other, onOther)
        button(R.id.tvClose, "关闭", onClose)
    }

    /**
     * A null text hides the button, e.g. AnswerLotteryGoldDialog passes null when is_double is not
     * 1, so only the take and close keys show.
     */
    private fun button(id: Int, text: String?, action: () -> Unit) = popupImplView.findViewById<TextView>(id).let {
        it.text = text
        it.visibility = if (text == null) View.GONE else View.VISIBLE
        it.setOnClickListener {
            // Dismiss runs before the action, so the popup is already closing when the callback
            // runs.
            dismiss()
            action()
        }
    }
}
