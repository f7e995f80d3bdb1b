/*
 * Shows a cash red packet's amount, balance and remaining target in a non-cancelable dialog pinned
 * to the top of the screen. Callers set a DismissListener, then call showWithRedPack, which stores
 * the bean in a field before show; initViews fills the texts from it when the view is built. Close
 * clicks route through onClick and aspectOnClick, which records the click and calls
 * dismissAndNotify, and the back key does the same. dismissAndNotify tells the listener first and
 * then dismisses, while show falls back to showSafely when the normal path throws.
 */
package com.garrilix.common.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.garrilix.common.R
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.utils.TextFormatUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import unnamed.DismissListener
import unnamed.JoinPointFactory
import unnamed.TaskManager
import unnamed.VoiceAspect

class ShowRedPackDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * Held only in this field, not in arguments, so a recreated fragment has no bean and initViews
     * leaves the views unfilled.
     */
    private var redPack: RedPackageBean? = null
    private var activity: Activity? = null
    private var dialog: Dialog? = null
    /**
     * Notified only through dismissAndNotify, so dismissals by other routes do not reach it.
     */
    private var listener: DismissListener? = null
    /**
     * True once initViews has filled the views; cleared by onDismiss and by dismissAndNotify, even
     * when the dismiss call throws.
     */
    private var showing=false

    companion object {
        @JvmStatic
        fun newInstance(): ShowRedPackDialogFragment {
            val fragment = ShowRedPackDialogFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
        private lateinit var clickJoinPoint: JoinPoint.StaticPart
        init {
         initJoinPoints()
        }
        // Woven click advice: logs the click, then runs the original onClick body
        private fun aspectOnClick(fragment: ShowRedPackDialogFragment, view: View, point: JoinPoint, aspect: VoiceAspect, joinPoint: ProceedingJoinPoint) {
            // Any exception, including one thrown by the listener, is swallowed here, leaving the
            // dialog open.
            try {
                Log.e("xiaoming", "VoiceAspect-点击了...")
                TaskManager.recordClick()
                dismissOnCloseClick(fragment,view,joinPoint)
            } catch (e: Exception) {
                //ignore
            }
        }
        private fun dismissOnCloseClick(
            fragment: ShowRedPackDialogFragment,
            view: View,
            point: JoinPoint
        ) {
            val vId=view.id
                // Both the close image and the close text dismiss, each telling the listener
                // first.
                if (vId == R.id.closeIv || vId== R.id.closeTv) {
                    fragment.dismissAndNotify()
                }

        }
        private fun initJoinPoints(){
            val factory = JoinPointFactory("ShowRedPackDialogFragment.java", ShowRedPackDialogFragment::class.java)
            clickJoinPoint = factory.makeStaticPart(
                "method-execution",
                factory.makeMethodSignature(
                    "1",
                    "onClick",
                    "com.garrilix.common.dialog.ShowRedPackDialogFragment",
                    "android.view.View",
                    "v",
                    "",
                    "void"
                ),
                136
            )
        }
    }

    private fun initViews(view: View) {
        // Without a bean the views keep their layout defaults, no close listeners are attached and
        // showing stays false, so back is then the only way out.
        if (redPack == null) return
        showing=true
        val closeIv = view.findViewById<ImageView>(R.id.closeIv)
        val closeTv = view.findViewById<TextView>(R.id.closeTv)
        val cashTv = view.findViewById<TextView>(R.id.cashTv)
        val balanceTv = view.findViewById<TextView>(R.id.balanceTv)
        val targetMoneyTv = view.findViewById<TextView>(R.id.targetMoneyTv)
        closeIv.setOnClickListener(this)
        closeTv.setOnClickListener(this)
        // Each amount goes through TextFormatUtils.formatMoney: the cash gets a plus prefix, the
        // balance a label, and the difference sits inside the target sentence.
        cashTv.text = "+" + TextFormatUtils.formatMoney(redPack!!.red)
        balanceTv.text = "余额：" + TextFormatUtils.formatMoney(redPack!!.balance)
        targetMoneyTv.text =
            "再赚" + TextFormatUtils.formatMoney(redPack!!.difference) + "即可提现"
    }

    override fun onClick(v: View) {
        val point = JoinPointFactory.makeJoinPoint(
            clickJoinPoint,
            this,
            this,
            v
        )
        aspectOnClick(this,v,point,VoiceAspect.aspectOf(),point as ProceedingJoinPoint)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog = getDialog()
        activity = getActivity()
        val activity: FragmentActivity? = this.activity as FragmentActivity?
        if (dialog != null && activity != null) {
            // With both a dialog and a host activity present, outside taps and cancel are blocked,
            // the window is pinned to the top and its background made transparent.
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setCancelable(false)
            val window: Window = dialog!!.window!!
            val params: WindowManager.LayoutParams = window.attributes
            params.gravity = Gravity.TOP
            window.attributes = params
            window.setBackgroundDrawable(ColorDrawable(0))
        }
        val view: View = inflater.inflate(R.layout.dialog_cash_red_pack, container, false)
        initViews(view)
        // Back runs dismissAndNotify so the listener hears about it, and returning true consumes
        // the key.
        getDialog()!!.setOnKeyListener(object: DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                    if(keyCode==KeyEvent.KEYCODE_BACK){
                        dismissAndNotify()
                        return true
                    }else{
                        return false
                    }
            }

        })
        return view
    }
    fun showWithRedPack(
        manager: FragmentManager,
        tag: String?,
        redPack: RedPackageBean?
    ) {
        this.redPack=redPack
        show(manager, tag)
    }
    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showing=false
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes this instance before showing it again; if either step throws, for example a
            // plain commit after state was saved, showSafely retries.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            showSafely(manager, tag)
        }
    }

    fun showSafely(manager: FragmentManager, tag: String?) {
        // Sets through reflection the dismissed and shown-by-me flags a normal show sets, printing
        // but otherwise ignoring a missing field, then adds with a state-loss-tolerant commit.
        try {
            val mDismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissedField.isAccessible = true
            mDismissedField[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val mShownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMeField.isAccessible = true
            mShownByMeField[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        //调用的是commitAllowingStateLoss方法
        ft.commitAllowingStateLoss()
    }

    fun setListener(listener: DismissListener?) {
        this.listener = listener
    }

    fun dismissAndNotify() {
        // The listener is told before dismissing; a failing dismiss is only printed, and showing
        // is cleared either way.
        listener?.onDismiss()
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        showing=false
    }

    fun isShowing(): Boolean {
        return showing
    }
}
