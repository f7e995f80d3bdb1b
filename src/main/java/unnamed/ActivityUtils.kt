package unnamed

import android.app.Activity

/** Whether a page can still show things: it exists and is neither finishing nor destroyed. */
object ActivityUtils {
    @JvmStatic
    fun isAlive(activity: Activity?) = activity.isAlive()
}

fun Activity?.isAlive() = this != null && !isFinishing && !isDestroyed
