/*
 * Pages implement this to hear a request's answer or its failure message.
 */
package unnamed

/** A request's outcome for its page: the answer, or the message of its failure. */
interface ResultListener {
    fun onResult(success: Boolean, result: Any?)
    fun onError(msg: String)
}
