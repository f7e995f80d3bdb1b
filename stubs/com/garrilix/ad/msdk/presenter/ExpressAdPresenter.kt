// Stand-in for the ad SDK module (com.garrilix.ad.msdk): no ad network is reached. An express (feed) ad
// leaves its container empty.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.view.ViewGroup

class ExpressAdPresenter private constructor() {
    fun setAdParams(isDialog: Any?, moduleType: Any?, did: Any?) {}

    fun show(activity: Activity?, container: ViewGroup?) = container?.removeAllViews()

    companion object {
        private val presenter = ExpressAdPresenter()

        @JvmStatic
        fun getInstance(activity: Activity?) = presenter
    }
}
