// Stand-in for the ad SDK module (com.garrilix.ad.msdk): no ad network is reached. A full-screen
// or interstitial ad "shows" and closes at once; a reward video is watched to the end.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.garrilix.common.event.ContinueEvent
import org.greenrobot.eventbus.EventBus
import unnamed.AdCallback
import unnamed.AdUtils
import unnamed.RewardAdCallback
import unnamed.RewardAdRequest

private val main = Handler(Looper.getMainLooper())

class FullScreenPresenter private constructor() {
    fun showFullVideo(position: Int, callback: AdCallback, activity: Activity) {
        main.post {
            callback.onAdShow()
            callback.onAdClose()
        }
    }

    companion object {
        private val presenter = FullScreenPresenter()

        @JvmStatic
        fun getPresenter(activity: Activity) = presenter
    }
}

class InterFullSinglePresenter private constructor() {
    fun showInterFull(position: Int, callback: AdCallback, activity: Activity) {
        main.post {
            callback.onAdShow()
            callback.onAdClose()
        }
    }

    /** An interstitial at [position]: once it closes, ContinueEvent(5000, position) tells the page. */
    fun showAd(position: Int, activity: Activity) {
        main.post { EventBus.getDefault().post(ContinueEvent(5000, position)) }
    }

    fun show(position: Int, activity: Activity) = showAd(position, activity)

    companion object {
        private val presenter = InterFullSinglePresenter()

        @JvmStatic
        fun getInstance(activity: Activity) = presenter

        @JvmStatic
        fun getPresenter(activity: Activity) = presenter
    }
}

/** A reward video at a code, reported as watched like BestInterFullRewardAdPresenter's. */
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

/** The new-user reward video: watched to the end, then [SuccessCallback.success]. */
class RewardXrhlSinglePresenter private constructor() {
    interface SuccessCallback {
        fun success()
    }

    fun preload(preload: Boolean) {}

    fun preload(activity: Activity) = AdUtils.markPreloaded()

    fun show(activity: Activity, position: Int, callback: SuccessCallback) {
        main.post { callback.success() }
    }

    companion object {
        private val presenter = RewardXrhlSinglePresenter()

        @JvmStatic
        fun get(activity: Activity) = presenter

        @JvmField
        val rewardAdHelper = presenter
    }
}

/** The newer form of the new-user reward video; the same stand-in. */
class RewardSingleNewPresenter private constructor() {
    interface SuccessCallback {
        fun success()
    }

    fun preload(preload: Boolean) {}

    fun show(activity: Activity, position: Int, callback: SuccessCallback) {
        main.post { callback.success() }
    }

    companion object {
        private val presenter = RewardSingleNewPresenter()

        @JvmStatic
        fun get(activity: Activity) = presenter
    }
}
