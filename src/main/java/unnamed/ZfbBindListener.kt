/*
 * Success carries nothing; a failure carries a message that may be null.
 */
package unnamed

/** The outcome of binding the user's Alipay account. */
interface ZfbBindListener {
    fun onZfbBound()

    fun onZfbBindFail(errorMsg: String?)
}
