// Stand-in for the ad SDK module (com.garrilix.ad.msdk): no ad network is reached. A reward video at a
// code is reported as watched, like BestInterFullRewardAdPresenter's.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import unnamed.RewardAdCallback
import unnamed.RewardAdRequest

class RewardAdPresenter private constructor() {
    fun showReward(activity: Activity, code: Int) {
        val request = RewardAdRequest(activity, 5000)
        request.setParams(code, "", "")
        BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, request, RewardAdCallback(request))
    }

    companion object {
        private val presenter = RewardAdPresenter()

        @JvmStatic
        fun getInstance(activity: Activity) = presenter
    }
}
