package unnamed

import android.app.Activity

/** Whether an activity is still usable: neither finishing nor destroyed. */
object ActivityUtils {
    @JvmStatic
    fun isAlive(activity: Activity?) = activity != null && !activity.isFinishing && !activity.isDestroyed
}

fun Activity?.isAlive() = ActivityUtils.isAlive(this)
