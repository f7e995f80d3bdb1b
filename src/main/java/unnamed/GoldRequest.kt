package unnamed

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams

/**
 * Claims the doubled gold of a gold dialog. A refusal reaches onSuccess with its code and the
 * server's text in the bean's msg; a network failure reaches onError.
 */
class GoldRequest(private val callback: RequestCallback<GoldBean>) {
    fun request(uid: String?, did: String?, extra: String?) = RequestHelper().call(
        "gold/double", RequestParams.params("uid" to uid, "did" to did), GoldBean::class.java,
        ResultCallbacks<GoldBean>(callback = { callback.onSuccess(it, 200) }, error = {
            if (it.isRespObj) callback.onSuccess(GoldBean().apply { msg = it.errMsg }, it.code) else callback.onError(it.errMsg, it.code)
        })
    )
}
