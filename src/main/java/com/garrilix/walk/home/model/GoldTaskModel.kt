/*
 * Sends the common params to gold/task and hands the GoldBean answer to the gold listener through
 * forGold tagged "goldTask".
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import unnamed.GoldListener
import unnamed.forGold

/** Refreshes the gold of the home gold task. */
class GoldTaskModel(private val listener: GoldListener) {
    fun refresh() = RequestHelper().call("gold/task", RequestParams.commonParams(), GoldBean::class.java, listener.forGold("goldTask"))
}
