// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the members this app calls.
package com.lxj.xpopup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

object XPopup {

    /** Collects a popup's settings, then hands them to the popup it builds or is given. */
    class Builder(private val context: Context?) {
        private val info = PopupInfo()

        /**
         * Not kept: XPopup animates the popup's show and dismiss with it.
         */
        fun popupAnimation(animation: PopupAnimation?) = this

        fun dismissOnBackPressed(dismiss: Boolean) = apply { info.dismissOnBackPressed = dismiss }

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { info.dismissOnTouchOutside = dismiss }

        fun popupWidth(width: Int) = apply { info.popupWidth = width }

        fun maxWidth(width: Int) = apply { info.maxWidth = width }

        fun maxHeight(height: Int) = apply { info.maxHeight = height }

        fun hasShadowBg(shadow: Boolean) = apply { info.hasShadowBg = shadow }

        /** The stand-in always destroys a dismissed popup's window. */
        fun isDestroyOnDismiss(destroy: Boolean) = this

        /** The stand-in shows no soft keyboard. */
        fun autoOpenSoftInput(open: Boolean) = this

        /**
         * Ignored; XPopup moves the popup up above the soft keyboard.
         */
        fun moveUpToKeyboard(move: Boolean) = this

        /** Without focus the popup's window takes no key input from the page under it. */
        fun isRequestFocus(focus: Boolean) = apply { info.requestFocus = focus }

        /** The stand-in focuses no input of a popup by itself. */
        fun autoFocusEditText(focus: Boolean) = this

        fun <T : BasePopupView> asCustom(popup: T): T {
            popup.popupInfo = info
            return popup
        }

        /**
         * A confirm popup on [bindLayoutId], which holds the TextViews tv_title, tv_content,
         * tv_cancel and tv_confirm.
         */
        fun asConfirm(
            title: CharSequence?, content: CharSequence?, cancelText: CharSequence?, confirmText: CharSequence?,
            confirmListener: OnConfirmListener?, cancelListener: OnCancelListener?, isHideCancel: Boolean,
            bindLayoutId: Int
        ): BasePopupView = asCustom(object : CenterPopupView(context!!) {
            override fun getImplLayoutId() = bindLayoutId

            override fun onCreate() {
                // Texts are set as given, even null; XPopup hides an empty title and keeps its
                // default button texts.
                text("tv_title", title)
                text("tv_content", content)
                text("tv_cancel", cancelText)?.apply {
                    visibility = if (isHideCancel) View.GONE else View.VISIBLE
                    setOnClickListener { dismiss(); cancelListener?.onCancel() }
                }
                text("tv_confirm", confirmText)?.setOnClickListener { dismiss(); confirmListener?.onConfirm() }
            }

            private fun text(name: String, value: CharSequence?): TextView? {
                val id = resources.getIdentifier(name, "id", context.packageName)
                return popupImplView.findViewById<TextView>(id)?.apply { text = value }
            }
        })
    }
}
