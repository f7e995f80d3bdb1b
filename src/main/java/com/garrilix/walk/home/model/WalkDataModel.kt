/*
 * Posts to walk/data with only the common parameters and leaves the reply untyped as Any. The
 * reply passes through callback.forType with walkType, the NEW_NET_FLOW_MODEL_CAN_EXCHANGE_FLOW
 * ordinal.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.consdef.ModelRequestType
import unnamed.DataCallback
import unnamed.forType

/** Reports the steps walked. */
class WalkDataModel(private val callback: DataCallback<Any>) {
    val walkType = ModelRequestType.NEW_NET_FLOW_MODEL_CAN_EXCHANGE_FLOW.ordinal

    fun load() = RequestHelper().call("walk/data", RequestParams.commonParams(), Any::class.java, callback.forType<Any>(walkType))
}
