package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message

/** A main-thread Handler that hands its messages to [callback]. */
class MessageHandler(private val callback: Callback) : Handler(Looper.getMainLooper()) {
    interface Callback {
        fun handleMsg(msg: Message)
    }

    override fun handleMessage(msg: Message) = callback.handleMsg(msg)
}
