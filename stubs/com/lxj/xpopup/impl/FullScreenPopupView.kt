// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the members this app calls.
package com.lxj.xpopup.impl

import android.content.Context
import android.view.ViewGroup
import com.lxj.xpopup.core.BasePopupView

/** A popup that fills the screen. */
abstract class FullScreenPopupView(context: Context) : BasePopupView(context) {
    override fun getPopupWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getPopupHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
}
