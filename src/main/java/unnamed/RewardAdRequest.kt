/*
 * A mutable holder that RewardAdCallback reads: the ad type, the code set through setParams, and
 * the listener.
 */
package unnamed

import android.app.Activity

/**
 * One reward-video request: its ad [adType] and the [code] (scene or position) the watched video
 * is reported with.
 */
class RewardAdRequest(val activity: Activity, val adType: Int) {

    /**
     * Stays 0 until setParams runs; a watched video is reported with whatever value it holds then.
     */
    var code = 0
        private set

    /** Told of the video's progress; may be null. */
    var callback: RewardAdListener? = null

    fun setParams(code: Int, extra1: String, extra2: String) {
        this.code = code
    }

    fun setListener(listener: RewardAdListener?) {
        callback = listener
    }

    /** The request as the ad presenter takes it. */
    fun build() = this
}
