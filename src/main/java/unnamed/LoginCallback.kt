/*
 * Turns a WeChat bind's outcome into login callbacks; both bind methods forward unchanged, so a
 * login screen implements only the two login methods.
 */
package unnamed

import com.garrilix.common.bean.tx.WechatBean

/** The outcome of a WeChat login: binding the WeChat account signs the user in. */
interface LoginCallback : BindCallback {
    fun onWxLoginSuccess(wechatBean: WechatBean?)

    fun onWxLoginFailed(errMessage: String?)

    override fun onBindSuccess(wechatBean: WechatBean?) = onWxLoginSuccess(wechatBean)

    override fun onBindError(errMessage: String?) = onWxLoginFailed(errMessage)
}
