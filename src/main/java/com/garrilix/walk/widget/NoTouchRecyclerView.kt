/*
 * Extends RecyclerView with a switch for touch input: while setTouchAllowed(false) is in effect,
 * every event is dropped before reaching the list.
 */
package com.garrilix.walk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoTouchRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private var touchAllowed = true
    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        // Returning false reports the event unhandled, so no scrolling or child clicks occur.
        return if (touchAllowed) super.dispatchTouchEvent(e) else false
    }

    fun setTouchAllowed(allowed: Boolean) {
        touchAllowed = allowed
    }
}
