/*
 * Posts the token to dp/reward_gold through the inherited post, expecting DpRewardGoldData; the
 * callback is handed to the base model.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.DpRewardGoldData
import unnamed.DataCallback

/** Fetches the video page's reward on offer. */
class RewardGoldModel(callback: DataCallback<DpRewardGoldData>) : DpPageModel<DpRewardGoldData>(callback) {
    fun load(token: String) = post("dp/reward_gold", DpRewardGoldData::class.java, { "" }, "token" to token)
}
