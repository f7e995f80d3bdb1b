// Stand-in for the ad SDK module (com.garrilix.ad.msdk): no ad network is reached. An interstitial ad
// "shows" and closes at once.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.garrilix.common.event.ContinueEvent
import org.greenrobot.eventbus.EventBus
import unnamed.AdCallback

class InterFullSinglePresenter private constructor() {
    fun showInterFull(position: Int, callback: AdCallback, activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            callback.onAdShow()
            callback.onAdClose()
        }
    }

    /** An interstitial at [position]: once it closes, ContinueEvent(5000, position) tells the page. */
    fun showAd(position: Int, activity: Activity) {
        Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(ContinueEvent(5000, position)) }
    }

    companion object {
        private val presenter = InterFullSinglePresenter()

        @JvmStatic
        fun getInstance(activity: Activity) = presenter
    }
}
