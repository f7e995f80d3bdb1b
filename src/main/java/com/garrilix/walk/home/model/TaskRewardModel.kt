/*
 * Claims a task's gold at task/reward in two ways. receive sends the uid and task id straight
 * through RequestHelper, with the reply going to listener.forGold. request uses the inherited ask
 * with only the task id, sending errors to onError and the GoldBean to onGoldResult.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import unnamed.GoldListener
import unnamed.forGold

/** Claims a finished task's gold. */
class TaskRewardModel(private val listener: GoldListener) : PageModel() {
    fun receive(uid: String, taskId: String) =
        RequestHelper().call("task/reward", RequestParams.params("uid" to uid, "task_id" to taskId), GoldBean::class.java, listener.forGold("task"))

    /** Claims task [taskId]'s gold for the signed-in user. */
    fun request(token: String, taskId: String) = ask<GoldBean>("task/reward", RequestParams.params("task_id" to taskId),
        GoldBean::class.java, { listener.onError(it) }) { listener.onGoldResult(it, "task") }
}
