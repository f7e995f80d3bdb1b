package unnamed

/** The outcome of binding Alipay, under the names the quiz wallet hears it by. */
interface AliPayBindListener : ZfbBindListener {
    fun onBindSuccess()

    fun onBindFail(message: String?)

    override fun onZfbBound() = onBindSuccess()

    override fun onZfbBindFail(errorMsg: String?) = onBindFail(errorMsg)
}
