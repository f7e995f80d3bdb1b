/*
 * Hosts a dialog whose layout and content come from a DialogCallback given through configure.
 * getLayoutId asks the callback for its layout id, and setupWindow makes the window full screen,
 * transparent and undimmed before passing the dialog and its view to the callback. configure has
 * to run before getLayoutId is called, or the id is 0.
 */
package com.garrilix.walk.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

class QueueDialogFragment : BaseDialogFragment() {

    /**
     * Set only by configure and never read inside this class.
     */
    var type : Int = 0
        private set
    private var callback: DialogCallback? = null

    interface DialogCallback {
        fun onDialogCreated(dialog: Dialog, contentView: View)
        val layout: Int
    }

    companion object {
        fun create(): QueueDialogFragment {
            val frag = QueueDialogFragment()
            // An empty Bundle is attached so arguments is non-null from creation.
            frag.arguments = Bundle()
            return frag
        }
    }

    fun configure(callback: DialogCallback, dialogType : Int) {
        this.callback = callback
        type = dialogType
    }

    override fun setupWindow(view: View) {
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        window.setDimAmount(0f)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.setPadding(0, 0, 0, 0)
        window.decorView.setBackgroundColor(0)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        // The cutout mode and the stable fullscreen layout flags are applied only on API 28 and
        // later, where layoutInDisplayCutoutMode exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attr = window.attributes
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attr

            val decor = window.decorView
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        // This is written after the cutout branch so the MATCH_PARENT width and height reach the
        // window.
        window.attributes = lp

        // 回调出错时关闭弹窗
        try {
            this.callback?.onDialogCreated(dialog, view)
        } catch (ignored: Throwable) {
            dismissDialog(false)
        }
    }

    override fun getLayoutId(): Int {
        return if (callback == null) 0 else callback!!.layout
    }

    fun dismissDialog(allowStateLoss: Boolean) {
        performDismiss(allowStateLoss)
    }
}
