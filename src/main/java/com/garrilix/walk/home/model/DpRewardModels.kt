package com.garrilix.walk.home.model

import android.os.Bundle
import com.garrilix.common.bean.walk.DpRewardData
import com.garrilix.common.bean.walk.DpRewardGoldData
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import unnamed.DataCallback
import unnamed.ResultCallbacks
import unnamed.SignCallback

/** A video page model: it posts to its backend path and answers its callback until released. */
abstract class DpPageModel<T : Any>(private var callback: DataCallback<T>?) {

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

/** Fetches the video page's reward on offer. */
class RewardGoldModel(callback: DataCallback<DpRewardGoldData>) : DpPageModel<DpRewardGoldData>(callback) {
    fun load(token: String) = post("dp/reward_gold", DpRewardGoldData::class.java, { "" }, "token" to token)
}

/** Claims the video page's reward, [mult] "1" as it is or "2" doubled. */
class DpRewardModel(callback: DataCallback<DpRewardData>) : DpPageModel<DpRewardData>(callback) {
    fun submit(token: String, taskId: String, mult: String) =
        post("dp/submit", DpRewardData::class.java, { it.event ?: "" }, "token" to token, "task_id" to taskId, "mult" to mult)
}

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

    fun release() {
        callback = null
    }
}
