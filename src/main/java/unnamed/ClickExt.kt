package unnamed

import android.view.View
import com.garrilix.common.utils.ClickUtils

/**
 * A click listener that runs [block] at most once per [time] ms for this view.
 */
fun <T : View> T.clickWithTrigger(time: Long = 500, block: (T) -> Unit) {
    val key = "view@" + System.identityHashCode(this)
    setOnClickListener {
        if (ClickUtils.isClickAllowed(key, time)) block(this)
    }
}
