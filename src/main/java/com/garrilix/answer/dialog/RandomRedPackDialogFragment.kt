/*
 * Stores a title and a video flag through showDialog and builds the view from them in bind, so
 * showDialog rather than a bare show is what gives the dialog its content. The receive key only
 * calls onReceive and leaves the dialog open. The close key dismisses and then calls onClose.
 */
package com.garrilix.answer.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.garrilix.answer.R

/** A red packet to open by watching a video (or at once). */
class RandomRedPackDialogFragment : QuizDialogFragment(R.layout.dialog_random_red_pack) {
    interface OnRedPackListener {
        fun onClose()

        fun onReceive()
    }

    private var listener: OnRedPackListener? = null
    private var title: String? = null
    /**
     * Defaults to true, so a dialog shown without showDialog words its key for a video.
     */
    private var video = true

    fun setListener(listener: OnRedPackListener) {
        this.listener = listener
    }

    /** Shows [title]; [video] says the packet opens after a video. */
    fun showDialog(manager: FragmentManager, tag: String?, title: String?, video: Boolean) {
        this.title = title
        this.video = video
        show(manager, tag)
    }

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.tvRedTitle).text = title
        text(view, R.id.tvReceive) { listener?.onReceive() }.text = if (video) "看视频开红包" else "开红包"
        text(view, R.id.tvClose) {
            dismissAllowingStateLoss()
            listener?.onClose()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = RandomRedPackDialogFragment()
    }
}
