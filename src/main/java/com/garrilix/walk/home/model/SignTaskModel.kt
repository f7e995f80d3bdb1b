/*
 * Posts a task claim to task/reward with the token, task id and action. The result goes to
 * whichever SignCallback is set when the reply arrives: true with an empty message on success, or
 * false with errMsg on failure.
 */
package com.garrilix.walk.home.model

import android.os.Bundle
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import unnamed.ResultCallbacks
import unnamed.SignCallback

/** Claims a sign task's reward with its [action]; the outcome goes to the sign callback. */
class SignTaskModel {
    private var callback: SignCallback? = null

    fun setCallback(callback: SignCallback?) {
        this.callback = callback
    }

    fun submit(token: String, taskId: String?, action: String?) = RequestHelper().call(
        "task/reward", RequestParams.params("token" to token, "task_id" to taskId, "action" to action), Any::class.java,
        ResultCallbacks<Any>(onSuccess = { callback?.onSignResult(true, "") }, onFailed = { callback?.onSignResult(false, it.errMsg) })
    )

    fun saveState(bundle: Bundle?) {}

    /**
     * After this, replies still in flight reach no one, because both handlers go through
     * callback?.
     */
    fun release() {
        callback = null
    }
}
