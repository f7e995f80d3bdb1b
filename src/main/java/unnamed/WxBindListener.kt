/*
 * Two outcomes; the bound account's WechatBean and the failure message may both be null.
 */
package unnamed

import com.garrilix.common.bean.tx.WechatBean

/** The outcome of binding the user's WeChat account. */
interface WxBindListener {
    fun onWxBound(bean: WechatBean?)

    fun onWxBindFail(errorMsg: String?)
}
