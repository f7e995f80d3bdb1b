// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the members this app calls.
// A popup is a view shown in its own full-screen dialog window; show() opens it, dismiss() closes
// it, and the subclass's hooks run as XPopup runs them (onCreate once, then onShow, onDismiss,
// onDestroy).
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

abstract class BasePopupView(context: Context) : FrameLayout(context), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    /** Resumed while the popup shows; back to created once it is dismissed, so it may show again. */
    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    var popupInfo = PopupInfo()

    /** The window the popup shows in, while it shows. */
    var dialog: Dialog? = null
        private set

    /** The popup's own content: the layout of getImplLayoutId() in its container. */
    lateinit var popupContentView: View
        private set

    /** The inflated getImplLayoutId() layout. */
    lateinit var popupImplView: View
        private set

    private var created = false

    val isShow: Boolean
        get() = dialog?.isShowing == true

    val isDismiss: Boolean
        get() = !isShow

    open fun getImplLayoutId(): Int = 0

    open fun getMaxWidth(): Int = popupInfo.maxWidth

    open fun getPopupWidth(): Int = popupInfo.popupWidth

    open fun getPopupHeight(): Int = popupInfo.popupHeight

    /** Where the content sits in the window. */
    protected open val contentGravity: Int = Gravity.CENTER

    /** Sizes the content; subclasses may change its layout params after. */
    protected open fun initPopupContent() {}

    protected open fun onCreate() {}

    protected open fun onShow() {}

    protected open fun onDismiss() {}

    protected open fun onDestroy() {}

    open fun onBackPressed(): Boolean = false

    private fun create() {
        popupImplView = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
        var width = getPopupWidth().takeIf { it != 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT
        val max = getMaxWidth()
        if (max > 0 && (width == ViewGroup.LayoutParams.WRAP_CONTENT || width > max)) width = max
        var height = getPopupHeight().takeIf { it != 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT
        if (getMaxHeight() > 0 && (height == ViewGroup.LayoutParams.WRAP_CONTENT || height > getMaxHeight())) height = getMaxHeight()
        popupContentView = popupImplView
        addView(popupImplView, LayoutParams(width, height, contentGravity))
        setOnClickListener { if (popupInfo.dismissOnTouchOutside) dismiss() }
        popupImplView.isClickable = true
        initPopupContent()
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        onCreate()
    }

    /**
     * Shows at once and runs onShow straight away, while XPopup plays the entry animation first
     * and runs onShow when it ends.
     */
    open fun show(): BasePopupView {
        if (isShow) return this
        val window = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        window.setCancelable(popupInfo.dismissOnBackPressed)
        window.setOnCancelListener { if (!onBackPressed()) dismiss() }
        dialog = window
        if (!created) {
            created = true
            create()
        }
        (parent as? ViewGroup)?.removeView(this)
        window.setContentView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        window.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!popupInfo.requestFocus) window.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        if (popupInfo.hasShadowBg) setBackgroundColor(Color.parseColor("#80000000"))
        window.show()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        onShow()
        return this
    }

    /**
     * Closes at once and runs onDismiss straight away, while XPopup plays the exit animation first
     * and runs onDismiss after it.
     */
    open fun dismiss() {
        val window = dialog ?: return
        dialog = null
        window.dismiss()
        (parent as? ViewGroup)?.removeView(this)
        onDismiss()
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        onDestroy()
    }

    open fun getMaxHeight(): Int = popupInfo.maxHeight
}
