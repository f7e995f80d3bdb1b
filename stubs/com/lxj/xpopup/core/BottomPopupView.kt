// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the members this app calls.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity

/** A popup along the bottom of the screen. */
abstract class BottomPopupView(context: Context) : BasePopupView(context) {
    /**
     * Cannot be dragged down to close, unlike XPopup's.
     */
    override val contentGravity: Int = Gravity.BOTTOM
}
