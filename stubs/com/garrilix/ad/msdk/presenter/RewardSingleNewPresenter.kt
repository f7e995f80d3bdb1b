// Stand-in for the ad SDK module (com.garrilix.ad.msdk): no ad network is reached. The newer form of the
// new-user reward video, the same as RewardXrhlSinglePresenter's.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.Handler
import android.os.Looper

class RewardSingleNewPresenter private constructor() {
    interface SuccessCallback {
        fun success()
    }

    fun preload(preload: Boolean) {}

    fun show(activity: Activity, position: Int, callback: SuccessCallback) {
        Handler(Looper.getMainLooper()).post { callback.success() }
    }

    companion object {
        private val presenter = RewardSingleNewPresenter()

        @JvmStatic
        fun get(activity: Activity) = presenter
    }
}
