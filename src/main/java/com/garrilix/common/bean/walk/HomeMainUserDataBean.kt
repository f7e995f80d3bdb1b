/*
 * Holds the old header's user state; Gson's SerializedName maps the snake_case JSON keys onto
 * camelCase properties.
 */
package com.garrilix.common.bean.walk

import com.google.gson.annotations.SerializedName

/** The user's state as the old home header shows it. */
class HomeMainUserDataBean {
    var gold: String? = null
    var money: String? = null
    var steps = 0

    /**
     * Without this annotation, Gson would look for a key named pfhbIcon instead.
     */
    @SerializedName("pfhb_icon")
    var pfhbIcon: String? = null

    /** Whether the hundred-yuan activity is over (its entry then hides). */
    @SerializedName("baiyuan_finish")
    var isBaiYuanFinish = false

    @SerializedName("yundong_red_time")
    var yundongRedTime = 0
}
