/*
 * One animator is shared: start makes it only when none exists and the mode is 8, while init
 * cancels and drops it, and stop calls init.
 */
package com.garrilix.walk.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A floating icon on the home page: start() shows it, bobbing up and down in display mode 8, and
 * stop() hides it.
 */
class FloatingWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var animator: ValueAnimator? = null
    private var displayMode = 0

    /** Back to its resting place, not moving. */
    fun init() {
        animator?.cancel()
        animator = null
        // Cancelling leaves the view wherever the animation stood, so the offset is reset by hand.
        translationY = 0f
    }

    /** The activity it floats over; the widget already sits in that page's layout. */
    fun attach(activity: Activity) {}

    fun setDisplayMode(mode: Int) {
        displayMode = mode
    }

    fun start() {
        visibility = VISIBLE
        // The mode is read only here, so it must be set before start. Changing it later doesn't
        // stop a bob that is already running.
        if (animator == null && displayMode == 8) {
            // Up 12 dp in pixels: on a density-3 screen that is 36 px up and back, 800 ms each
            // way.
            animator = ObjectAnimator.ofFloat(this, "translationY", 0f, -12f * resources.displayMetrics.density).apply {
                duration = 800
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                start()
            }
        }
    }

    fun stop() {
        init()
        visibility = GONE
    }
}
