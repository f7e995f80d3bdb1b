/*
 * Sizes itself to the width its parent offers and the height of the status bar.
 */
package com.garrilix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import unnamed.StatusBarUtils

/** A bar as tall as the status bar, for pages drawn under it. */
class StatusBarHeightView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is ignored, so an XML layout height has no effect. The width takes the
        // spec's size even under WRAP_CONTENT.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), StatusBarUtils.getStatusBarHeight(context))
    }
}
