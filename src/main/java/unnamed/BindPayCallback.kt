package unnamed

/** The outcome of binding the user's Alipay account for a withdrawal. */
interface BindPayCallback : ZfbBindListener {
    fun onBindPaySuccess()

    fun onBindPayFailed(type: String?)

    override fun onZfbBound() = onBindPaySuccess()

    override fun onZfbBindFail(errorMsg: String?) = onBindPayFailed(errorMsg)
}
