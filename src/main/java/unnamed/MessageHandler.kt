/*
 * Delivers main-thread messages to a callback object instead of a subclass; the secondary
 * constructor wraps a lambda in that callback.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message

/** A main-thread Handler that hands its messages to [callback]. */
class MessageHandler(private val callback: Callback) : Handler(Looper.getMainLooper()) {
    /**
     * Its method runs on the main thread, because the handler is bound to the main looper.
     */
    interface Callback {
        fun handleMsg(msg: Message)
    }

    override fun handleMessage(msg: Message) = callback.handleMsg(msg)

    /** A main-thread handler ([looper] is the main looper) handing its messages to [handle]. */
    constructor(@Suppress("UNUSED_PARAMETER") looper: Looper, handle: (Message?) -> Unit) : this(object : Callback {
        override fun handleMsg(msg: Message) = handle(msg)
    })
}
