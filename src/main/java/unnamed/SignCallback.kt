/*
 * A fun interface, so callers can pass a lambda taking the flag and the message.
 */
package unnamed

/** The outcome of a sign task's claim. */
fun interface SignCallback {
    fun onSignResult(success: Boolean, msg: String)
}
