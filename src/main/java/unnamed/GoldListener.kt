package unnamed

import com.garrilix.common.bean.GoldBean

/** Gold granted by a request, or why none was. Callers implement the forms they read. */
interface GoldListener {
    fun onGoldResult(bean: GoldBean?, from: String?)

    fun onError(msg: String?)

    fun onSuccess(bean: GoldBean?, from: String?) = onGoldResult(bean, from)

    fun onFail(msg: String?) = onError(msg)
}
