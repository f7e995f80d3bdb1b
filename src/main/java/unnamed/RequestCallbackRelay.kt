/*
 * Adapts the app's RequestCallback to the network layer's callback, so request classes can pass a
 * caller's callback straight to RequestHelper.
 */
package unnamed

/** A request's answer relayed to a RequestCallback: the bean and status, or why it failed. */
internal fun <T> RequestCallback<Any>.relay() = object : QdRequest.RequestCallback<T> {
    override fun onSuccess(childBean: T?, status: Int, msg: String?) = this@relay.onSuccess(childBean, status)

    // The isRespObj flag is dropped, and the status becomes the code.
    override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) = this@relay.onFailure(errMsg, status)
}
