/*
 * Sends the step count through PageModel.ask, so only the latest report's answer counts. A paid
 * answer stores the new total gold, posts a GoldUpdateEvent, then has the presenter show the
 * reward and reload its page.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.home.presenter.HomeNetSpeedPresenter
import org.greenrobot.eventbus.EventBus
import unnamed.SpHelper

/**
 * Reports the device's step count; the backend pays the steps walked since the last report, and
 * the headers' gold follows (the page reloads, so an older page answer does not show older gold).
 */
class FlowModel(private val presenter: HomeNetSpeedPresenter) : PageModel() {
    fun load(token: String, steps: String) = ask<FlowRewardBean>("flow/steps", RequestParams.params("steps" to steps), FlowRewardBean::class.java) {
        // Gold that is missing, not a number or zero does nothing. Past this check the answer
        // cannot be null, which the !! below relies on.
        if ((it?.gold?.toIntOrNull() ?: 0) > 0) {
            SpHelper.putString("KEY_USER_GOLD", it!!.user_gold)
            // Posted after the total is stored, so anything reading KEY_USER_GOLD on this event
            // already gets the new value.
            EventBus.getDefault().post(GoldUpdateEvent())
            presenter.showFlowReward(it)
            presenter.loadPageData(2)
        }
    }
}
