// Part of the XPopup stand-in (com.lxj.xpopup): the listener of a cancel.
package com.lxj.xpopup.interfaces

fun interface OnCancelListener {
    fun onCancel()
}
