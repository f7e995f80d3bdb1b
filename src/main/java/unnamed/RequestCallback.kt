/*
 * All methods default to doing nothing; onError forwards to onFailure, so overriding onFailure
 * catches both kinds of error.
 */
package unnamed

/**
 * The outcome of one of the app's request classes. Callers implement the pair of methods they
 * read: a result and its code, or (for account binding) the server's status and message.
 */
interface RequestCallback<T> {
    fun onSuccess(result: T?, code: Int) {}

    /**
     * An implementer that overrides onError replaces this forwarding.
     */
    fun onError(errMsg: String, code: Int) = onFailure(errMsg, code)

    fun onFailure(errMsg: String, code: Int) {}

    fun onSuccess(code: Int, msg: String) {}

    fun onFail(code: Int, msg: String) {}
}
