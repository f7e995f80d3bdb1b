/*
 * Gathers the withdrawal flow's outcomes into four methods. Both AuthCallback methods get default
 * bodies here, so an implementer writes only these four.
 */
package unnamed

import com.garrilix.common.bean.tx.WechatBean

/**
 * What the red-packet withdrawal's helpers report to its view model: a WeChat account, a status
 * text (an SMS sent or why not), a check completed, a wallet update. An Alipay binding through
 * AuthHelper reports its failure as a status and its success as completed.
 */
interface WithdrawCallback : AuthCallback {
    fun onWechatResult(bean: WechatBean?)

    fun onStatusMessage(message: String?)

    fun onComplete()

    fun onWalletUpdate(payload: String?)

    /**
     * Whatever an implementer does in onStatusMessage is also how an auth failure appears.
     */
    override fun onAuthFailed(s: String?) = onStatusMessage(s)

    override fun onAlipayBindSuccess() = onComplete()
}
