// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the members this app calls.
package com.lxj.xpopup.core

import android.content.Context

/** A popup in the middle of the screen. */
abstract class CenterPopupView(context: Context) : BasePopupView(context)
