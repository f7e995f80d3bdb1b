/*
 * Adapters from the network layer's two-method callback to the app's listeners, so a model can
 * hand its listener straight to a request.
 */
package unnamed

import com.garrilix.common.bean.GoldBean

/** A request callback that hands the answer to this DataCallback with the model's [type]. */
fun <T> DataCallback<Any>.forType(type: Int) = object : QdRequest.RequestCallback<T> {
    // The status and message are dropped; only the bean and the fixed type reach the callback.
    override fun onSuccess(childBean: T?, status: Int, msg: String?) = onSuccess(childBean, type)

    override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) = onFail(errMsg, type)
}

/** A request callback that hands granted gold to this listener. */
fun GoldListener.forGold(from: String) = object : QdRequest.RequestCallback<GoldBean> {
    // A failure passes on only its message; the from tag goes out only with a success.
    override fun onSuccess(childBean: GoldBean?, status: Int, msg: String?) = onGoldResult(childBean, from)

    override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) = onError(errMsg)
}
