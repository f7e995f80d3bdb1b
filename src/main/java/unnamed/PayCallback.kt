/*
 * Each outcome carries the payment's result text together with its numeric result code.
 */
package unnamed

/** How an Alipay payment ended: paid, not paid (cancelled or refused), or an error. */
interface PayCallback {
    fun onPaySuccess(msg: String?, code: Int)

    fun onPayFailed(errorInfo: String?, code: Int)

    fun onPayError(errorInfo: String?, code: Int)
}
