/*
 * Posts work to one Handler on the main looper; runOnUiThread runs the work directly when the
 * caller is already on the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread. */
object ThreadUtils {

    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnUiThread(runnable: UiRunnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else handler.post { runnable.run() }
    }

    @JvmStatic
    fun postDelayed(runnable: UiRunnable, delayMillis: Long) {
        // Always posted, even when called from the main thread.
        handler.postDelayed({ runnable.run() }, delayMillis)
    }
}
