/*
 * Each of the two keys closes the dialog and then reports a code to the listener. showDialog sets
 * cancelability before showing; when cancelable, a back press or an outside touch closes the
 * dialog and no result reaches the listener.
 */
package com.garrilix.answer.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import com.garrilix.answer.R

/** The daily withdrawal task: 1 go on answering, 0 close. */
class TxTaskDialogFragment : QuizDialogFragment(R.layout.dialog_tx_task) {
    fun interface OnResultListener {
        fun onResult(result: Int)
    }

    private var listener: OnResultListener? = null

    fun setOnResultListener(listener: OnResultListener) {
        this.listener = listener
    }

    fun showDialog(manager: FragmentManager, tag: String?, cancelable: Boolean) {
        isCancelable = cancelable
        show(manager, tag)
    }

    override fun bind(view: View) {
        text(view, R.id.tvGoAnswer) {
            dismissAllowingStateLoss()
            // Sent after dismissing, so the listener acts with the dialog already closing.
            listener?.onResult(1)
        }
        text(view, R.id.tvClose) {
            dismissAllowingStateLoss()
            listener?.onResult(0)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = TxTaskDialogFragment()
    }
}
