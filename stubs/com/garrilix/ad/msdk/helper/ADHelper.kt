// Stand-in for the ad SDK module (com.garrilix.ad.msdk): no ad network is reached. Banners and feed
// ads show nothing; each call answers at once as the real SDK answers when no ad is shown.
package com.garrilix.ad.msdk.helper

import android.app.Activity
import android.view.ViewGroup
import unnamed.AdSlot

object ADHelper {

    /** The express banner: the stand-in has no ad to show, so the container stays empty. */
    @JvmStatic
    fun loadExpressBanner(activity: Activity, container: ViewGroup, slot: AdSlot) {
        container.removeAllViews()
    }
}
