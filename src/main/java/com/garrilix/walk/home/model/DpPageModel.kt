/*
 * Subclasses call post. It sends the params and turns the answer into callback calls, with each
 * event derived from the bean by the subclass's function.
 */
package com.garrilix.walk.home.model

import android.os.Bundle
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import unnamed.DataCallback
import unnamed.ResultCallbacks

/** A video page model: it posts to its backend path and answers its callback until released. */
abstract class DpPageModel<T : Any>(private var callback: DataCallback<T>?) {

    /**
     * A success with a null bean becomes onError with an empty message, and event is never called
     * for it. Every path goes through the nullable callback, so answers arriving after release are
     * dropped.
     */
    protected fun post(path: String, type: Class<T>, event: (T) -> String, vararg params: Pair<String, Any?>) =
        RequestHelper().call(path, RequestParams.params(*params), type, ResultCallbacks<T>(
            onSuccess = { data -> if (data == null) callback?.onError("") else callback?.onSuccess(data, event(data)) },
            onFailed = { callback?.onError(it.errMsg) }
        ))

    /** Nothing of a request outlives the page, so there is no state to keep. */
    fun saveState(bundle: Bundle?) {}

    fun release() {
        callback = null
    }
}
