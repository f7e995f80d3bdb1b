package unnamed

import android.view.View
import com.garrilix.common.utils.ClickUtils

/**
 * A click listener that runs [block] at most once per [time] ms for this view. The code uses the
 * same guard under several names.
 */
fun <T : View> T.clickWithTrigger(time: Long = 500, block: (T) -> Unit) {
    val key = "view@" + System.identityHashCode(this)
    setOnClickListener {
        if (ClickUtils.isClickAllowed(key, time)) block(this)
    }
}

fun <T : View> T.click(time: Long = 500, block: (T) -> Unit) = clickWithTrigger(time, block)

fun <T : View> T.clickDelay(time: Long = 500, block: (T) -> Unit) = clickWithTrigger(time, block)

fun <T : View> T.clickNoRepeat(time: Long = 500, block: (T) -> Unit) = clickWithTrigger(time, block)

fun <T : View> T.clickWithInterval(time: Long = 500, block: (T) -> Unit) = clickWithTrigger(time, block)

fun <T : View> T.setThrottledClickListener(time: Long = 500, block: (T) -> Unit) = clickWithTrigger(time, block)

fun <T : View> T.singleClick(time: Long = 500, block: (T) -> Unit) = clickWithTrigger(time, block)

fun <T : View> T.setOnSingleClick(time: Long = 500, block: (T) -> Unit) = clickWithTrigger(time, block)

fun <T : View> T.setSingleClickListener(time: Long = 500, block: (T) -> Unit) = clickWithTrigger(time, block)

fun <T : View> T.onClick(time: Long = 500, block: (T) -> Unit) = clickWithTrigger(time, block)
