/*
 * Exchanges the carrier's one-key login tokens for a session at the backend's login/phone path and
 * stores the session's uid and token. It reports to the DataCallback tagged with loginType, so a
 * shared callback can tell this model's answers apart.
 */
package unnamed

import com.garrilix.common.bean.UserSessionBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.consdef.ModelRequestType

/** One-key phone login: the carrier token signs the user in. */
class LoginModel(private val callback: DataCallback<Any>) {
    /**
     * The tag is the ordinal of NEW_USER_AUTH_MODEL, so reordering that enum changes it.
     */
    val loginType = ModelRequestType.NEW_USER_AUTH_MODEL.ordinal

    fun login(uid: String, token: String?, accessToken: String?) = RequestHelper().call(
        "login/phone", RequestParams.params("uid" to uid, "token" to token, "access_token" to accessToken),
        UserSessionBean::class.java, object : QdRequest.RequestCallback<UserSessionBean> {
            override fun onSuccess(childBean: UserSessionBean?, status: Int, msg: String?) {
                // A null bean leaves the stored user unchanged, but it is still reported to the
                // callback as a success.
                if (childBean != null) ConfigHolder.getInstance().setUser(childBean.uid, childBean.token)
                callback.onSuccess(childBean, loginType)
            }

            override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) = callback.onFail(errMsg, loginType)
        })
}
