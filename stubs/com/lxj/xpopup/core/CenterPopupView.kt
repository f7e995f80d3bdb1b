// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the members this app calls.
package com.lxj.xpopup.core

import android.content.Context
import android.view.View

/** A popup in the middle of the screen. */
abstract class CenterPopupView(context: Context) : BasePopupView(context) {
    /** The popup's own layout. */
    val contentView: View
        get() = popupImplView
}
