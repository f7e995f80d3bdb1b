/*
 * Turns the network layer's two-method callback into a pair of lambdas. A failure's three details
 * are packed into one Failure value, so a single lambda sees all of them.
 */
package unnamed

/**
 * A request's two outcomes as lambdas: [onSuccess] gets the answer's bean (null when it has none),
 * [onFailed] the failure.
 */
class ResultCallbacks<T>(
    private val onSuccess: (T?) -> Unit,
    private val onFailed: (Failure) -> Unit
) : QdRequest.RequestCallback<T> {

    /** Why a request failed: a server answer ([isRespObj]) or the network, its code and text. */
    class Failure(val isRespObj: Boolean, val code: Int, val errMsg: String)

    /**
     * The status and message of a success are dropped.
     */
    override fun onSuccess(childBean: T?, status: Int, msg: String?) = onSuccess(childBean)

    override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) =
        onFailed(Failure(isRespObj, status, errMsg))

    /**
     * Lets callers write ResultCallbacks with the argument names callback and error in place of
     * onSuccess and onFailed.
     */
    companion object {
        /** The same callbacks under the names part of the code gives them. */
        operator fun <T> invoke(callback: (T?) -> Unit, error: (Failure) -> Unit) =
            ResultCallbacks<T>(onSuccess = callback, onFailed = error)
    }
}
