/*
 * Reuses the lottery dialog layout to report a failed withdrawal: the title is built from the
 * rule's money and message, the second key is hidden and the confirm key gets fixed wording.
 * showDialog stores the rule before show so that bind can read it. Both keys only dismiss, and
 * every dismissal, whether from a key or a back press, reaches onDismiss, which passes it on to
 * the listener.
 */
package com.garrilix.answer.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.garrilix.answer.R
import com.garrilix.common.bean.ccy.RuleBean
import unnamed.DismissListener

/** A wallet withdrawal that failed: its money and why; closing it tells [DismissListener]. */
class TxFailDialogFragment : QuizDialogFragment(R.layout.dialog_answer_lottery) {
    private var rule: RuleBean? = null
    private var dismissListener: DismissListener? = null

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    fun showDialog(manager: FragmentManager, tag: String?, rule: RuleBean?) {
        this.rule = rule
        show(manager, tag)
    }

    override fun bind(view: View) {
        // A null rule or field becomes an empty string, e.g. money 5 with a null msg reads
        // 5元提现失败：.
        view.findViewById<TextView>(R.id.tvLotteryTitle).text = "${rule?.money ?: ""}元提现失败：${rule?.msg ?: ""}"
        text(view, R.id.tvLotteryConfirm) { dismissAllowingStateLoss() }.text = "我知道了"
        view.findViewById<View>(R.id.tvLotteryOther).visibility = View.GONE
        text(view, R.id.tvClose) { dismissAllowingStateLoss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super, so the fragment's own dismissal finishes first; with no listener set
        // nothing else happens.
        dismissListener?.onDismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance() = TxFailDialogFragment()
    }
}
