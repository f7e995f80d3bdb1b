/*
 * Holds the energy counters, each zero or null until set.
 */
package com.garrilix.common.bean.ccy

/**
 * The user's energy (lives): how many, seconds until the next one ([next_live_time], -1 when
 * full), free claims ([free_power_num], free without a video when [free_power_num_admin] is "1"),
 * video claims left today ([video_day_num]) and the lives one claim gives ([video_num]).
 */
class LiveBean {
    var lives = 0
    /**
     * A value of 90 means the next life comes in 90 seconds; -1 means energy is already full.
     */
    var next_live_time = 0
    var free_power_num = 0
    var free_power_num_admin: String? = null
    var video_day_num = 0
    var video_num = 0
}
