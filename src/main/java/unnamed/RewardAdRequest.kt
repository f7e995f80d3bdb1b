package unnamed

import android.app.Activity

/**
 * One reward-video request: its ad [adType] and the [code] (scene or position) the watched video
 * is reported with. The code sets and reads it under several names.
 */
class RewardAdRequest(val activity: Activity, val adType: Int) {

    var code = 0
        private set

    /** Told of the video's progress; may be null. */
    var callback: RewardAdListener? = null

    fun setParams(code: Int, extra1: String, extra2: String) {
        this.code = code
    }

    fun setSpec(code: Int, extra1: String, extra2: String) = setParams(code, extra1, extra2)

    fun setPosition(code: Int, extra1: String, extra2: String) = setParams(code, extra1, extra2)

    fun setExtra(code: Int, extra1: String, extra2: String) = setParams(code, extra1, extra2)

    fun setListener(listener: RewardAdListener?) {
        callback = listener
    }

    fun setExtra(listener: RewardAdListener?) = setListener(listener)

    /** The request as the ad presenter takes it. */
    fun build() = this

    val spec: RewardAdRequest
        get() = this

    val requestInfo: RewardAdRequest
        get() = this

    fun getRequestParam() = this
}
