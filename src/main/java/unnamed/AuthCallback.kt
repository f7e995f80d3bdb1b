package unnamed

/** The outcome of an Alipay authorisation that binds the user's Alipay account. */
interface AuthCallback {
    fun onAuthFailed(s: String?)

    fun onAlipayBindSuccess()
}
