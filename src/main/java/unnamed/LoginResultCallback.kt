/*
 * LoginHelper reports the end of its Alipay login through this pair.
 */
package unnamed

/** The outcome of an Alipay login. */
interface LoginResultCallback {
    fun onZfbLoginSuccess()

    fun onZfbLoginFailed(errMessage: String?)
}
