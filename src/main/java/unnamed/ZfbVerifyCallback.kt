/*
 * Maps ZfbBindListener's two methods onto onBindZfbSuccess and onBindZfbFailed through default
 * bodies, so an implementer handles bind and phone-check results in four methods.
 */
package unnamed

/**
 * What the sign-in flow hears of binding Alipay and of the phone check; a bind outcome comes as
 * ZfbBinder tells it.
 */
interface ZfbVerifyCallback : ZfbBindListener {
    fun onBindZfbFailed(error: String?)

    fun onBindZfbSuccess()

    fun onVerifySuccess(phone: String?, token: String?)

    fun onVerifyFailed(accessToken: String?, error: String?)

    override fun onZfbBound() = onBindZfbSuccess()

    override fun onZfbBindFail(errorMsg: String?) = onBindZfbFailed(errorMsg)
}
