/*
 * Throttles repeated actions per key, keeping each key's last allowed time in one map shared by
 * all callers. A refused call does not update the time, so the window counts from the last
 * accepted tap. Each named check uses its own key, so they never block one another.
 */
package com.garrilix.common.utils

import android.os.SystemClock

/**
 * Repeated-tap guards. Each asks whether an action may run now: yes unless the same kind of
 * action ran less than its interval ago (500 ms unless given).
 */
object ClickUtils {

    /**
     * Entries are only added or overwritten, and are removed only by reset.
     */
    private val lastTimes = HashMap<String, Long>()

    @JvmStatic
    @JvmOverloads
    fun isClickAllowed(key: String = "click", interval: Long = 500): Boolean {
        // uptimeMillis does not jump when the wall clock is changed. With the 500 ms interval,
        // taps at 1000 and 1300 ms give 300 < 500, so the second is refused.
        val now = SystemClock.uptimeMillis()
        val last = lastTimes[key]
        if (last != null && now - last < interval) return false
        lastTimes[key] = now
        return true
    }

    @JvmStatic
    fun isValidAction() = isClickAllowed("action")

    @JvmStatic
    fun isValidAnimClick() = isClickAllowed("anim")

    @JvmStatic
    fun canClickTxTask() = isClickAllowed("txTask")

    @JvmStatic
    fun canClickRedPack() = isClickAllowed("redPack")

    @JvmStatic
    fun canClickRandomRedPack() = isClickAllowed("randomRedPack")

    @JvmStatic
    fun canClickGuide() = isClickAllowed("guide")

    @JvmStatic
    fun canClickAddLife() = isClickAllowed("addLife")

    /** Forgets every earlier tap. */
    @JvmStatic
    fun reset() = lastTimes.clear()
}
