package unnamed

import android.os.SystemClock
import android.view.View

/** A click listener that runs [block] at most once per [time] ms. */
fun <T : View> T.clickWithTrigger(time: Long = 500, block: (T) -> Unit) {
    var last: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == null || now - last!! >= time) {
            last = now
            block(this)
        }
    }
}

fun <T : View> T.click(time: Long = 500, block: (T) -> Unit) = clickWithTrigger(time, block)
