package unnamed

import com.garrilix.common.bean.GoldBean

/**
 * The outcome of a home model's request: the data and the model's request type (or, for the video
 * page's models, the backend's event text). Callers implement the forms they read.
 */
interface DataCallback<T> {
    fun onSuccess(data: T?, type: Int)

    fun onFail(errorMsg: String?, type: Int)

    fun onSuccess(data: T, event: String)

    fun onError(msg: String)
}

/** The outcome of a withdrawal model's request, with the model's request code. */
interface ModelCallback<T> {
    fun onResult(result: T?, requestCode: Int)

    fun onRequestError(msg: String?, requestCode: Int)
}

/** The outcome of an old-home-page model's request, with the model's code. */
interface BaseCallback<T> {
    fun onSuccess(result: T, code: Int)

    fun onError(msg: String, code: Int)
}

/** Gold granted by a request, or why none was. Callers implement the forms they read. */
interface GoldListener {
    fun onGoldResult(bean: GoldBean?, from: String?)

    fun onError(msg: String?)

    fun onSuccess(bean: GoldBean?, from: String?)

    fun onFail(msg: String?)
}

/** A request callback that hands the answer to this DataCallback with the model's [type]. */
fun <T> DataCallback<Any>.forType(type: Int) = object : QdRequest.RequestCallback<T> {
    override fun onSuccess(childBean: T?, status: Int, msg: String?) = onSuccess(childBean, type)

    override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) = onFail(errMsg, type)
}

/** A request callback that hands granted gold to this listener. */
fun GoldListener.forGold(from: String) = object : QdRequest.RequestCallback<GoldBean> {
    override fun onSuccess(childBean: GoldBean?, status: Int, msg: String?) = onGoldResult(childBean, from)

    override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) = onError(errMsg)
}
