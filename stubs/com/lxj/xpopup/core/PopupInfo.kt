// Part of the XPopup stand-in (com.lxj.xpopup): the settings a Builder gives a popup.
package com.lxj.xpopup.core

/** The settings a Builder gives a popup. */
class PopupInfo {
    var dismissOnBackPressed = true
    var dismissOnTouchOutside = true
    var popupWidth = 0
    var popupHeight = 0
    var maxWidth = 0
    var maxHeight = 0
    var hasShadowBg = true
    var requestFocus = true
}
