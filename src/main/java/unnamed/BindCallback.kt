package unnamed

import com.garrilix.common.bean.tx.WechatBean

/** The outcome of binding a WeChat account. */
interface BindCallback {
    fun onBindSuccess(wechatBean: WechatBean?)

    fun onBindError(errMessage: String?)
}
