// Stand-in for the ad SDK module (com.garrilix.ad.msdk): no ad network is reached. The new-user reward
// video is watched to the end, then [SuccessCallback.success].
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import unnamed.AdUtils

class RewardXrhlSinglePresenter private constructor() {
    interface SuccessCallback {
        fun success()
    }

    fun preload(preload: Boolean) {}

    fun preload(activity: Activity) = AdUtils.markPreloaded()

    fun show(activity: Activity, position: Int, callback: SuccessCallback) {
        Handler(Looper.getMainLooper()).post { callback.success() }
    }

    companion object {
        private val presenter = RewardXrhlSinglePresenter()

        @JvmStatic
        fun get(activity: Activity) = presenter

        @JvmField
        val rewardAdHelper = presenter
    }
}
