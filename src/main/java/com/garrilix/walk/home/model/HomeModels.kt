package com.garrilix.walk.home.model

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.consdef.ModelRequestType
import com.google.gson.reflect.TypeToken
import unnamed.DataCallback
import unnamed.GoldListener
import unnamed.QdRequest
import unnamed.TaskClickListener
import unnamed.forGold
import unnamed.forType

/** The home header's tasks. */
class TaskDataModel(private val callback: DataCallback<Any>) {
    val taskType = ModelRequestType.NEW_HEADER_TASK_MODEL_DATA.ordinal

    fun load(uid: String) = RequestHelper().call(
        "home/header_tasks", RequestParams.params("uid" to uid),
        object : TypeToken<List<MainHeaderTaskBean>>() {}.type, callback.forType<List<MainHeaderTaskBean>>(taskType)
    )
}

/** The gold of a sign-in day, and the flow reward of the steps walked. */
class SignRewardModel(private val callback: DataCallback<Any>) {
    val signType = ModelRequestType.NEW_NET_FLOW_MODEL_SIGN.ordinal
    val flowType = ModelRequestType.NEW_NET_FLOW_MODEL_FLOW_REWARD.ordinal

    fun receive(uid: String, day: String) = RequestHelper().call(
        "sign/reward", RequestParams.params("uid" to uid, "day" to day), SignRewardBean::class.java,
        callback.forType<SignRewardBean>(signType)
    )

    /** Reports the device's step count; the gold of the hundreds walked since the last paid comes back as a flow reward. */
    fun reportSteps(uid: String, steps: String) = RequestHelper().call(
        "flow/steps", RequestParams.params("uid" to uid, "steps" to steps), FlowRewardBean::class.java,
        callback.forType<FlowRewardBean>(flowType)
    )
}

/** Reports the steps walked. */
class WalkDataModel(private val callback: DataCallback<Any>) {
    val walkType = ModelRequestType.NEW_NET_FLOW_MODEL_CAN_EXCHANGE_FLOW.ordinal

    fun load() = RequestHelper().call("walk/data", RequestParams.commonParams(), Any::class.java, callback.forType<Any>(walkType))
}

/** The user's gold subsidy. */
class UserInfoModel(private val callback: DataCallback<Any>) {
    val userType = ModelRequestType.SIGN_REMIND_SUBSIDY_MODEL.ordinal

    fun load(uid: String) = RequestHelper().call(
        "user/subsidy", RequestParams.params("uid" to uid), GoldBean::class.java, callback.forType<GoldBean>(userType)
    )
}

/** The hundred-yuan activity. */
class BaiYuanModel(private val callback: DataCallback<Any>) {
    val baiYuanType = ModelRequestType.BAI_YUAN_HUO_DONG_MODEL.ordinal

    fun load(uid: String) = RequestHelper().call(
        "baiyuan/list", RequestParams.params("uid" to uid), BaiYuanListBean::class.java, callback.forType<BaiYuanListBean>(baiYuanType)
    )
}

/** Claims a finished task's gold. */
class TaskRewardModel(private val listener: GoldListener) : PageModel() {
    fun receive(uid: String, taskId: String) =
        RequestHelper().call("task/reward", RequestParams.params("uid" to uid, "task_id" to taskId), GoldBean::class.java, listener.forGold("task"))

    /** Claims task [taskId]'s gold for the signed-in user. */
    fun request(token: String, taskId: String) = ask<GoldBean>("task/reward", RequestParams.params("task_id" to taskId),
        GoldBean::class.java, { listener.onError(it) }) { listener.onGoldResult(it, "task") }
}

/** Reports that a task was opened, then opens it. */
class TaskListModel(private val listener: TaskClickListener) {
    fun report(task: HomeTask.DataBean.ListBean) = RequestHelper().call(
        "task/report", RequestParams.params("task_id" to task.task_id), Any::class.java,
        object : QdRequest.RequestCallback<Any> {
            override fun onSuccess(childBean: Any?, status: Int, msg: String?) = listener.openTask(task)

            override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) = listener.openTask(task)
        })
}

/** Refreshes the gold of the home gold task. */
class GoldTaskModel(private val listener: GoldListener) {
    fun refresh() = RequestHelper().call("gold/task", RequestParams.commonParams(), GoldBean::class.java, listener.forGold("goldTask"))
}

/** Claims a coin task's gold. */
class CoinTaskModel(private val listener: GoldListener) : PageModel() {
    fun request(taskId: String) =
        RequestHelper().call("coin/task", RequestParams.params("task_id" to taskId), GoldBean::class.java, listener.forGold("coin"))

    /** Reports a network speed test; the backend pays the speed-test task's gold once. */
    fun start(speed: String) = ask<GoldBean>("speed/report", RequestParams.params("speed" to speed), GoldBean::class.java) {
        if ((it?.gold?.toIntOrNull() ?: 0) > 0) listener.onGoldResult(it, "speed")
    }
}

/** Reports a shown ad's ecpm, which may pay gold. */
class EcpmReportModel(private val listener: GoldListener) {
    fun report(ecpm: String) =
        RequestHelper().call("ecpm/report", RequestParams.params("ecpm" to ecpm), GoldBean::class.java, listener.forGold("ecpm"))
}

/** Reports the device id, which may pay gold. */
class DeviceReportModel(private val listener: GoldListener) {
    fun report(uid: String, did: String) =
        RequestHelper().call("device/report", RequestParams.params("uid" to uid, "did" to did), GoldBean::class.java, listener.forGold("device"))
}
