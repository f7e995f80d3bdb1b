/*
 * showDialog stores the LiveBean before show, so bind, which runs when the view is created, reads
 * it to pick the tip text. Both buttons report through the listener set by setActionListener.
 */
package com.garrilix.answer.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.garrilix.answer.R
import com.garrilix.common.bean.ccy.LiveBean
import unnamed.DialogActionListener

/** Out of lives on the answer page: 0 get a life (free or by video), 2 close. */
class AddLifeDialogFragment : QuizDialogFragment(R.layout.dialog_add_life) {
    private var listener: DialogActionListener? = null
    private var live: LiveBean? = null

    fun setActionListener(listener: DialogActionListener) {
        this.listener = listener
    }

    fun showDialog(manager: FragmentManager, tag: String?, live: LiveBean?) {
        this.live = live
        show(manager, tag)
    }

    override fun bind(view: View) {
        // The free text needs a non-null bean with free_power_num above 0 and free_power_num_admin
        // exactly "1"; for example, 2 with "0" still gives the video text.
        val free = live != null && live!!.free_power_num > 0 && live!!.free_power_num_admin == "1"
        view.findViewById<TextView>(R.id.tvLifeTip).text = if (free) "体力不足，可免费领取1点体力" else "体力不足，看视频领取1点体力"
        text(view, R.id.tvGetLife) {
            listener?.onAction(0)
            dismissAllowingStateLoss()
        }
        // Close only reports 2 and leaves dismissing to the listener, while the get-life button
        // also dismisses itself.
        text(view, R.id.tvClose) { listener?.onAction(2) }
    }

    companion object {
        @JvmStatic
        fun newInstance() = AddLifeDialogFragment()
    }
}
