// Stand-in for the ad SDK module (com.garrilix.ad.msdk): no ad network is reached. A reward video
// "plays" and is watched to the end at once: its callback hears onRewardVerify on the main thread.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import unnamed.RewardAdCallback
import unnamed.RewardAdRequest

class BestInterFullRewardAdPresenter private constructor() {

    fun showAd(activity: Activity, request: RewardAdRequest, callback: RewardAdCallback) {
        Handler(Looper.getMainLooper()).post { callback.onRewardVerify() }
    }

    fun loadRewardAd(activity: Activity, adType: Int, callback: RewardAdCallback) =
        Handler(Looper.getMainLooper()).post { callback.onRewardVerify() }

    companion object {
        private val presenter = BestInterFullRewardAdPresenter()

        @JvmStatic
        fun getInstance(activity: Activity) = presenter
    }
}
