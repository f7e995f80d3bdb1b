// Stand-in for the ad SDK module (com.garrilix.ad.msdk): no ad network is reached. Banners and feed
// ads leave their container empty; an interstitial closes at once; a reward video is watched to
// the end (see BestInterFullRewardAdPresenter).
package com.garrilix.ad.msdk.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.RewardVideoParam
import unnamed.AdConfig
import unnamed.AdListener
import unnamed.AdSceneInfo
import unnamed.AdSlot
import unnamed.RewardAdCallback
import unnamed.RewardAdRequest

object ADHelper {

    private val main = Handler(Looper.getMainLooper())

    /** The express banner: no ad, so the container stays empty. */
    @JvmStatic
    fun loadExpressBanner(activity: Activity, container: ViewGroup, slot: AdSlot) {
        container.removeAllViews()
    }

    /** A feed ad: no ad, so the container stays empty. */
    @JvmStatic
    fun loadFeedAd(activity: Activity, container: ViewGroup, scene: AdSceneInfo) {
        container.removeAllViews()
    }

    /** A feed ad with a listener, which hears that there is no ad. */
    @JvmStatic
    fun showAd(activity: Activity, container: ViewGroup, config: AdConfig, listener: AdListener) {
        container.removeAllViews()
        main.post { listener.onAdError() }
    }

    /** An interstitial at [code]: it closes at once. */
    @JvmStatic
    fun show(activity: Activity?, code: Int, onClose: () -> Unit, onFail: () -> Unit) {
        main.post(onClose)
    }

    @JvmStatic
    fun showAd(activity: Activity?, code: Int, extra: Any?, onClose: () -> Unit, onFail: (() -> Unit)?) {
        main.post(onClose)
    }

    @JvmStatic
    fun showAdWithCallback(activity: Activity?, code: Int, extra: Any?, onClose: (Any?) -> Unit, onFail: (() -> Unit)?) {
        main.post { onClose(null) }
    }

    /** A reward video of [param]'s type and position. */
    @JvmStatic
    fun showRewardAd(activity: Activity, param: RewardVideoParam, extra: Any?, listener: Any?) {
        val request = RewardAdRequest(activity, param.type)
        request.setParams(param.position, "", "")
        BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, request, RewardAdCallback(request))
    }
}
