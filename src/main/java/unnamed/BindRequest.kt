package unnamed

import com.garrilix.common.bean.UserSessionBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.network.RequestHelper

/**
 * Binds a WeChat account to the user of a token; with no session it signs in as that WeChat
 * user. The session the backend answers is kept, and [callback] gets the status and message.
 */
class BindRequest(private val callback: RequestCallback<*>) {

    fun bind(token: String?, wechatBean: WechatBean?) {
        RequestHelper().bindWechat(token, wechatBean, object : QdRequest.RequestCallback<UserSessionBean> {
            override fun onSuccess(childBean: UserSessionBean?, status: Int, msg: String?) {
                ConfigHolder.getInstance().setUser(childBean?.uid, childBean?.token)
                callback.onSuccess(status, msg ?: "")
            }

            override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) {
                callback.onFail(status, errMsg)
            }
        })
    }
}
