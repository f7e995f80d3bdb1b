/*
 * Sends two kinds of request through one shared DataCallback: a sign-in day's claim to
 * sign/reward, and a step report to flow/steps. Each call wraps the callback with forType and its
 * own ModelRequestType ordinal, signType or flowType, so the two request kinds carry distinct
 * codes.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.consdef.ModelRequestType
import unnamed.DataCallback
import unnamed.forType

/** The gold of a sign-in day, and the flow reward of the steps walked. */
class SignRewardModel(private val callback: DataCallback<Any>) {
    /**
     * An enum ordinal follows declaration order, so reordering ModelRequestType's entries changes
     * this code; compare against these properties, never a stored number.
     */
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
