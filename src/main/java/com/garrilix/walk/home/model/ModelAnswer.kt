/*
 * Each constructor reduces one callback form to a success function and a failure function. answers
 * builds a ResultCallbacks that calls them with the model's code.
 */
package com.garrilix.walk.home.model

import unnamed.DataCallback
import unnamed.ModelCallback
import unnamed.QdRequest
import unnamed.RequestCallback
import unnamed.ResultCallbacks

/**
 * Where a home model's answers go: to whichever callback form its owner implements, tagged with
 * the model's [code] (its request code or type).
 */
open class ModelAnswer(val code: Int, private val success: (Any?, Int) -> Unit, private val failure: (String?, Int) -> Unit) {

    constructor(code: Int, callback: ModelCallback<Any>) : this(code, callback::onResult, callback::onRequestError)

    constructor(code: Int, callback: DataCallback<Any>) : this(code, { data, type -> callback.onSuccess(data, type) }, callback::onFail)

    /**
     * The model's code takes the place of the server status on both paths, e.g. a failed
     * ExchangeModel request reaches its owner with 202 and only the error message.
     */
    protected fun <T> answers() = ResultCallbacks<T>(onSuccess = { success(it, code) }, onFailed = { failure(it.errMsg, code) })
}

/** A request's answer for a RequestCallback: the bean and the server's status, or why it failed. */
fun <T> RequestCallback<T>.answers() = object : QdRequest.RequestCallback<T> {
    override fun onSuccess(childBean: T?, status: Int, msg: String?) = this@answers.onSuccess(childBean, status)

    override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) {
        this@answers.onError(errMsg, status)
    }
}
