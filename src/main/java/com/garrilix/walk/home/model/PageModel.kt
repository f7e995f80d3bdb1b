/*
 * Each ask takes a new number from latest and keeps it in its callback. An answer is passed on
 * only if that number is still the latest, so a second ask or a cancel silences every earlier
 * answer.
 */
package com.garrilix.walk.home.model

import android.os.Bundle
import com.garrilix.common.network.RequestHelper
import unnamed.QdRequest
import java.lang.reflect.Type

/**
 * A page model's requests: only the answer of its latest request is handed on (an older one that
 * arrives later would show older data), and none once it is cancelled (stopped, released).
 */
open class PageModel {
    private var latest = 0

    /** Asks for [path] and hands the answer read as [type] to [done], unless asked again or cancelled meanwhile. */
    protected fun <T> ask(path: String, params: Map<String, String>, type: Type, failed: (String) -> Unit = {}, done: (T?) -> Unit) {
        // E.g. a first ask gets 1, a second gets 2, and the first answer then arrives and is
        // dropped since 1 != 2. A cancel raises latest to 3, and the second answer is dropped too.
        val request = ++latest
        RequestHelper().call(path, params, type, object : QdRequest.RequestCallback<T> {
            override fun onSuccess(childBean: T?, status: Int, msg: String?) {
                if (request == latest) done(childBean)
            }

            override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) {
                if (request == latest) failed(errMsg)
            }
        })
    }

    /**
     * stop and release do the same as cancel, so the model can still ask again afterwards and its
     * new answers are passed on.
     */
    fun cancel() {
        latest++
    }

    fun stop() = cancel()

    fun release() = cancel()

    /** Nothing is kept across a restart: the page asks again. */
    fun saveState(state: Bundle?) {}
}
