// Stand-in for the ad SDK module (com.garrilix.ad.msdk): no ad network is reached. Native and
// express (feed) ads leave their container empty.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.view.ViewGroup

class NativeAdPresenter(private val activity: Activity) {
    fun setAdConfig(type: Int, slot: String?) {}

    fun setPageSource(type: Int, page: String?) = setAdConfig(type, page)

    fun setAdSlot(type: Int, page: String?) = setAdConfig(type, page)

    fun showAd(container: ViewGroup?, activity: Activity) = container?.removeAllViews()

    fun show(container: ViewGroup, activity: Activity) = showAd(container, activity)

    fun showIn(container: ViewGroup, activity: Activity) = showAd(container, activity)
}

class ExpressAdPresenter private constructor() {
    fun loadAd(isDialog: Boolean, page: String?, did: String?) {}

    fun setAdParams(isDialog: Any?, moduleType: Any?, did: Any?) {}

    fun setAdParam(isDialog: Any?, moduleType: Any?, did: Any?) {}

    fun show(activity: Activity?, container: ViewGroup?) = container?.removeAllViews()

    fun showAd(activity: Activity?, container: ViewGroup?) = show(activity, container)

    companion object {
        private val presenter = ExpressAdPresenter()

        @JvmStatic
        fun getInstance(activity: Activity) = presenter

        @JvmStatic
        fun create(activity: Activity?) = presenter
    }

    fun setParams(isDialog: Any?, moduleType: Any?, did: Any?) {}
}
