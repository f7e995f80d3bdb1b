package com.garrilix.answer.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garrilix.answer.R
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.RuleBean
import unnamed.DialogActionListener
import unnamed.DismissListener

/** A dialog of the answer page on [layout]; it knows whether it shows. */
abstract class QuizDialogFragment(private val layout: Int) : DialogFragment() {

    private var showing = false

    fun isShowing() = showing

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(layout, container, false).also { bind(it) }
    }

    protected abstract fun bind(view: View)

    protected fun text(view: View, id: Int, onClick: () -> Unit): TextView =
        view.findViewById<TextView>(id).apply { setOnClickListener { onClick() } }

    override fun show(manager: FragmentManager, tag: String?) {
        showing = true
        super.show(manager, tag)
    }

    override fun onDestroyView() {
        showing = false
        super.onDestroyView()
    }
}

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
        val free = live != null && live!!.free_power_num > 0 && live!!.free_power_num_admin == "1"
        view.findViewById<TextView>(R.id.tvLifeTip).text = if (free) "体力不足，可免费领取1点体力" else "体力不足，看视频领取1点体力"
        text(view, R.id.tvGetLife) {
            listener?.onAction(0)
            dismissAllowingStateLoss()
        }
        text(view, R.id.tvClose) { listener?.onAction(2) }
    }

    companion object {
        @JvmStatic
        fun newInstance() = AddLifeDialogFragment()
    }
}

/** How to play. */
class IdiomGuideDialogFragment : QuizDialogFragment(R.layout.dialog_idiom_guide) {
    override fun bind(view: View) {
        text(view, R.id.tvKnow) { dismissAllowingStateLoss() }
    }

    companion object {
        @JvmStatic
        fun newInstance() = IdiomGuideDialogFragment()
    }
}

/** A red packet to open by watching a video (or at once). */
class RandomRedPackDialogFragment : QuizDialogFragment(R.layout.dialog_random_red_pack) {
    interface OnRedPackListener {
        fun onClose()

        fun onReceive()
    }

    private var listener: OnRedPackListener? = null
    private var title: String? = null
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
        view.findViewById<TextView>(R.id.tvLotteryTitle).text = "${rule?.money ?: ""}元提现失败：${rule?.msg ?: ""}"
        text(view, R.id.tvLotteryConfirm) { dismissAllowingStateLoss() }.text = "我知道了"
        view.findViewById<View>(R.id.tvLotteryOther).visibility = View.GONE
        text(view, R.id.tvClose) { dismissAllowingStateLoss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance() = TxFailDialogFragment()
    }
}
