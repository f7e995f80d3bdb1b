/*
 * Puts one white, single-line TextView per item into a ViewFlipper, and the flipper's own timer
 * then swaps them with the slides set in init; setData may be called again at any time to replace
 * the lines.
 */
package com.ralrolio.common_business.widget.marqueeview

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import android.widget.ViewFlipper

/**
 * Shows lines one at a time, each sliding up after the other every 3 s. A line is a String or an
 * item that gives its text ([MarqueeTextProvider]).
 */
class MarqueeView(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {

    /**
     * Each change moves a full view height: the new line enters from one height below and the old
     * one leaves to one height above.
     */
    init {
        flipInterval = 3000
        inAnimation = slide(1f, 0f)
        outAnimation = slide(0f, -1f)
    }

    private fun slide(from: Float, to: Float) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to
    ).apply { duration = 500 }

    fun setData(items: List<*>) {
        stopFlipping()
        removeAllViews()
        for (item in items) {
            addView(TextView(context).apply {
                text = if (item is MarqueeTextProvider) item.text else item.toString()
                setTextColor(Color.WHITE)
                textSize = 13f
                gravity = Gravity.CENTER_VERTICAL
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        // With one line or none, flipping stays stopped, so a single line holds still.
        if (items.size > 1) startFlipping()
    }
}
