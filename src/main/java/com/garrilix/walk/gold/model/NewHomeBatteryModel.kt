package com.garrilix.walk.gold.model

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import unnamed.GoldListener
import unnamed.forGold

/** The charging reward and the charge state. */
class NewHomeBatteryModel(private val listener: GoldListener) {
    fun requestReward(status: String, is_reward_all: String) = RequestHelper().call(
        "charge/reward", RequestParams.params("status" to status, "is_reward_all" to is_reward_all), GoldBean::class.java, listener.forGold("charge")
    )

    fun requestChangeStatus(status: String) = RequestHelper().call(
        "charge/status", RequestParams.params("status" to status), GoldBean::class.java, listener.forGold("chargeStatus")
    )
}
