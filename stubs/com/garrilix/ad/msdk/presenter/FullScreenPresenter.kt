// Stand-in for the ad SDK module (com.garrilix.ad.msdk): no ad network is reached. A full-screen ad
// "shows" and closes at once.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import unnamed.AdCallback

class FullScreenPresenter private constructor() {
    fun showFullVideo(position: Int, callback: AdCallback, activity: Activity) {
        Handler(Looper.getMainLooper()).post {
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
