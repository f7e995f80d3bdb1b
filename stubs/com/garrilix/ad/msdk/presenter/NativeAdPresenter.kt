// Stand-in for the ad SDK module (com.garrilix.ad.msdk): no ad network is reached. A native ad
// leaves its container empty.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.view.ViewGroup

class NativeAdPresenter(private val activity: Activity) {
    fun setAdSlot(type: Int, page: String?) {}

    fun show(container: ViewGroup?, activity: Activity) = container?.removeAllViews()
}
