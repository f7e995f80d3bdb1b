/*
 * tick holds the one posted Runnable, so schedule can refuse a second one and cancel can remove
 * it.
 */
package com.garrilix.walk.utils

import android.os.Handler
import android.os.Looper

/**
 * A repeating tick on the main thread. A schedule while it runs is ignored, so the page can ask on
 * every load; cancel stops it and lets the next schedule start it again.
 */
class CountdownTimer {
    private val handler = Handler(Looper.getMainLooper())
    private var tick: Runnable? = null

    fun schedule(delay: Long, period: Long, block: () -> Unit) {
        if (tick != null) return
        val runnable = object : Runnable {
            override fun run() {
                block()
                // Re-posts itself after block runs. With delay 0 and period 1000, block runs at 0,
                // 1 s, 2 s and so on until cancel.
                handler.postDelayed(this, period)
            }
        }
        tick = runnable
        handler.postDelayed(runnable, delay)
    }

    fun cancel() {
        tick?.let { handler.removeCallbacks(it) }
        tick = null
    }
}
