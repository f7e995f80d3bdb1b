/*
 * Sends the captcha requests through RequestHelper, and every answer reaches the owner through
 * ModelAnswer under the fixed code 203. Each request wraps its callback in answersUnlessCanceled.
 * Only verify clears the canceled flag, so after cancel() the answers of retry and requestYiDun
 * stay dropped until the next verify.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.walk.home.presenter.WithdrawPresenter
import unnamed.ConfigHolder
import unnamed.DataCallback
import unnamed.ModelCallback

/**
 * The NetEase captcha on the server: checks a validate (verify, answering a YiDunVerifyBean),
 * reports a captcha that gave none (retry, answering a YiDunVerifyErrorBean) and asks whether the
 * user still needs one (requestYiDun). After cancel() answers are dropped.
 */
class CaptchaModel : ModelAnswer {
    constructor(callback: ModelCallback<Any>) : super(203, callback)

    constructor(callback: DataCallback<Any>) : super(203, callback)

    /**
     * Dispatches on the answer's class and ignores any other class. Failures reach
     * showErrorMessage with 203 as the code, not the server's status.
     */
    constructor(presenter: WithdrawPresenter) : super(203, { data, _ ->
        if (data is YiDunVerifyBean) presenter.onVerifyResult(data)
        if (data is YiDunVerifyErrorBean) presenter.showVerifyError(data)
    }, { msg, code -> presenter.showErrorMessage(msg, code) })

    private var canceled = false

    /**
     * Both requestCode and captchaType read code, so each always returns 203.
     */
    val requestCode: Int
        get() = code

    val captchaType: Int
        get() = code

    fun verify(validate: String?, captchaId: String?) {
        canceled = false
        RequestHelper().verifyCaptchaRequest(ConfigHolder.getInstance().getUserId(), validate, captchaId, answersUnlessCanceled())
    }

    fun retry() = RequestHelper().reportYiDunCaptchaError(answersUnlessCanceled())

    fun requestYiDun() = RequestHelper().captchaState(answersUnlessCanceled())

    fun cancel() {
        canceled = true
    }

    /**
     * The flag is read when the answer arrives, not when the request is sent, so an answer to a
     * request sent before cancel() is dropped too. A success always reports status 200 and a null
     * message.
     */
    private fun <T> answersUnlessCanceled() = answers<T>().let { inner ->
        unnamed.ResultCallbacks<T>(onSuccess = { if (!canceled) inner.onSuccess(it, 200, null) },
            onFailed = { if (!canceled) inner.onFailed(it.isRespObj, it.code, it.errMsg) })
    }
}
