/*
 * Posts the claim through DpPageModel.post and uses the answer's event as the callback's event. A
 * null event becomes an empty string.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.DpRewardData
import unnamed.DataCallback

/** Claims the video page's reward, [mult] "1" as it is or "2" doubled. */
class DpRewardModel(callback: DataCallback<DpRewardData>) : DpPageModel<DpRewardData>(callback) {
    fun submit(token: String, taskId: String, mult: String) =
        post("dp/submit", DpRewardData::class.java, { it.event ?: "" }, "token" to token, "task_id" to taskId, "mult" to mult)
}
