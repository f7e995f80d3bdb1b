// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the members this app calls.
package com.lxj.xpopup.enums

/** How a popup enters; the stand-in shows every popup at once. */
enum class PopupAnimation {
    ScaleAlphaFromCenter, TranslateFromBottom
}
