/*
 * The two requests take different paths. request claims a task's gold through forGold tagged
 * "coin". start goes through PageModel.ask, so only the latest speed report's answer is seen.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import unnamed.GoldListener
import unnamed.forGold

/** Claims a coin task's gold. */
class CoinTaskModel(private val listener: GoldListener) : PageModel() {
    fun request(taskId: String) =
        RequestHelper().call("coin/task", RequestParams.params("task_id" to taskId), GoldBean::class.java, listener.forGold("coin"))

    /** Reports a network speed test; the backend pays the speed-test task's gold once. */
    fun start(speed: String) = ask<GoldBean>("speed/report", RequestParams.params("speed" to speed), GoldBean::class.java) {
        // Gold that is missing, not a number or zero skips the listener, e.g. "0" or "abc" both
        // give 0.
        if ((it?.gold?.toIntOrNull() ?: 0) > 0) listener.onGoldResult(it, "speed")
    }
}
