/*
 * Sends charge requests through RequestHelper, each carrying whether the device is charging at the
 * moment of the call, and routes both kinds of request to one answer handler. A non-null answer is
 * stored in the companion LiveData, which every instance shares. A positive reward_gold is also
 * reported to this instance's listener as a GoldBean, and a failure goes to the listener's
 * onError.
 */
package com.garrilix.walk.gold.model

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.walk.utils.ActivityUtils
import unnamed.GoldListener
import unnamed.ResultCallbacks

/**
 * The charge reward: gold that charging earns on the backend. Each request tells it whether a
 * charger is plugged in; each answer is posted to [chargeRewardLiveData], and gold it granted goes
 * to the listener.
 */
class NewHomeBatteryModel(private val listener: GoldListener) {

    /** Collects the gold charging earned: all of it when [is_reward_all] is "1", one share when "0". */
    fun requestReward(status: String, is_reward_all: String) =
        RequestHelper().requestChargeReward(status, is_reward_all, isCharging(), answer())

    /** Tells the backend that the charger or the app's state ([status]: "1" in front, "2" behind) changed. */
    fun requestChangeStatus(status: String) = RequestHelper().requestChargeStatus(status, isCharging(), answer())

    private fun isCharging() = ActivityUtils.isCharging(AppConfig.appContext)

    private fun answer() = ResultCallbacks<ChargeRewardBean>(onSuccess = { bean ->
        if (bean != null) {
            // Set with setValue, which LiveData only allows on the main thread.
            chargeRewardLiveData.value = bean
            // A reward of 0 still updates the LiveData but tells the listener nothing.
            if (bean.reward_gold > 0) {
                listener.onGoldResult(GoldBean().apply {
                    gold = bean.reward_gold.toString()
                    user_gold = bean.user_gold
                }, "")
            }
        }
    }, onFailed = { listener.onError(it.errMsg) })

    companion object {
        /** The last charge reward state (NewHomeStepPresenter.chargeRewardLiveData points here). */
        @JvmField
        val chargeRewardLiveData = MutableLiveData<ChargeRewardBean>()
    }
}
