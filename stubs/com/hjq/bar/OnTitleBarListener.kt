// Part of the TitleBar stand-in (com.hjq.bar): the listener of the back button.
package com.hjq.bar

fun interface OnTitleBarListener {
    fun onLeftClick(titleBar: TitleBar?)
}
