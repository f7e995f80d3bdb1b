package unnamed

import android.util.Log

/** The app's log; the code reaches it under several names. */
object Logger {
    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "")
    }

    @JvmStatic
    fun i(tag: String, msg: String?) = d(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String?) = d(tag, msg)

    @JvmStatic
    fun debug(tag: String, msg: String?) = d(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String?) = d(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String?) = e(tag, msg)
}
