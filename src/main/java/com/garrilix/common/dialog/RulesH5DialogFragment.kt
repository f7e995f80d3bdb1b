/*
 * Shows HTML rule text in a centered, non-cancelable dialog with a transparent window background.
 * Callers make it with newInstance, which attaches an arguments bundle, then call showWithContent,
 * which stores the text in a field and in the arguments before show; initViews renders it when the
 * view is built. show tries the normal path and falls back to showSafely, which adds the fragment
 * with a state-loss-tolerant commit. A close click goes through onClick and aspectOnClick, which
 * records it with TaskManager and then dismisses.
 */
package com.garrilix.common.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.garrilix.common.R
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import unnamed.JoinPointFactory
import unnamed.TaskManager
import unnamed.VoiceAspect

class RulesH5DialogFragment : DialogFragment(), View.OnClickListener {

    private var closeView: TextView? = null
    private var activity: Activity? = null
    private var dialog: Dialog? = null
    private var content: String? = null
    /**
     * True from initViews until onDismiss; isShowing reports it, and show never sets it, so it
     * stays false between a show call and view creation.
     */
    private var showing=false

    companion object {
        @JvmStatic
        fun newInstance(): RulesH5DialogFragment {
            val fragment = RulesH5DialogFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
        /**
         * Built once in the companion's init block when the class loads, so it is set before any
         * instance's onClick can read it.
         */
        private lateinit var clickJoinPoint: JoinPoint.StaticPart
        init {
            initJoinPoints()
        }
        // Woven click advice: logs the click, then runs the original onClick body
        private fun aspectOnClick(fragment: RulesH5DialogFragment, view: View, point: JoinPoint, aspect: VoiceAspect, joinPoint: ProceedingJoinPoint){
            // Any exception from logging, recording or dismissing is swallowed, so a failed close
            // click leaves the dialog open without a trace.
            try {
                Log.e("xiaoming", "VoiceAspect-点击了...")
                TaskManager.recordClick()
                dismissOnCloseClick(fragment,view,joinPoint)
            } catch (e: Exception) {
                //ignore
            }
        }

        private fun dismissOnCloseClick(
            fragment: RulesH5DialogFragment,
            view: View,
            point: JoinPoint
        ) {
            // Only closeTv dismisses, and the state-loss-tolerant dismiss also works after the
            // activity has saved its state.
            if (view.id == R.id.closeTv) {
                fragment.dismissAllowingStateLoss()
            }
        }
        private fun initJoinPoints(){
            val factory = JoinPointFactory("RulesH5DialogFragment.java", RulesH5DialogFragment::class.java)
            clickJoinPoint = factory.makeStaticPart(
                "method-execution",
                factory.makeMethodSignature(
                    "1",
                    "onClick",
                    "com.garrilix.common.dialog.RulesH5DialogFragment",
                    "android.view.View",
                    "v",
                    "",
                    "void"
                ),
                110
            )
        }
    }

    private fun initViews(view: View) {
        showing=true
        closeView = view.findViewById(R.id.closeTv)
        val ruleContentTv = view.findViewById<TextView>(R.id.ruleContentTv)
        closeView!!.setOnClickListener(this)
        // content is set before the view is created, as showWithContent does; a recreated dialog
        // reads it from the arguments, and without any the text is empty.
        ruleContentTv.text = Html.fromHtml(content ?: arguments?.getString("content") ?: "")
    }

    override fun onClick(v: View) {
        // Packages this fragment and the clicked view into a join point, which aspectOnClick
        // receives both as a plain join point and cast to ProceedingJoinPoint.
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
        this.activity = getActivity()
        val activity: FragmentActivity? = this.activity as FragmentActivity?
        if (dialog != null && activity != null) {
            // With both a dialog and a host activity present, outside taps and the default cancel
            // are blocked, the window is centered and its background set to a transparent color.
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setCancelable(false)
            val window: Window = dialog!!.window!!
            val params: WindowManager.LayoutParams = window.attributes
            params.gravity = Gravity.CENTER
            window.attributes = params
            window.setBackgroundDrawable(ColorDrawable(0))
        }
        val view: View = inflater.inflate(R.layout.dialog_rules_h5, container, false)
        initViews(view)
        // Back dismisses the fragment but returns false, so the key event is not consumed by this
        // listener.
        getDialog()!!.setOnKeyListener(object:DialogInterface.OnKeyListener{
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                   return  if(keyCode==KeyEvent.KEYCODE_BACK){
                       dismissAllowingStateLoss()
                       false
                   }else{
                       false
                   }
             }

        })
        return view
    }

    fun showWithContent(
        manager: FragmentManager,
        tag: String?,
        content: String?
    ) {
        this.content=content
        // arguments is non-null only for instances made by newInstance; otherwise the text lives
        // only in the field and is lost if the fragment is recreated.
        arguments?.putString("content", content)
        show(manager, tag);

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
            // Removes this instance before showing it again; if either step throws, such as a
            // plain commit after state was saved, showSafely retries.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            showSafely(manager, tag)
        }
    }
    fun showSafely(manager: FragmentManager, tag: String?) {
        // Sets through reflection the dismissed and shown-by-me flags a normal show would set; a
        // missing or inaccessible field is only printed and the add still goes ahead.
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

    fun isShowing(): Boolean {
        return showing
    }
}
