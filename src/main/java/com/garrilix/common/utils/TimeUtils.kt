/*
 * Formats second counts as countdown text, treating null as 0.
 */
package com.garrilix.common.utils

import unnamed.DateUtils

/** Countdown texts from seconds. */
object TimeUtils {

    /** "mm:ss". */
    @JvmStatic
    fun formatCountdown(seconds: Long?) = DateUtils.formatDuration((seconds ?: 0).toInt())

    /** "HH:mm:ss", with whole days before it ("1天02:00:00"). */
    @JvmStatic
    fun formatRemainingTime(seconds: Long?): String {
        val s = seconds ?: 0
        val days = if (s >= 86400) "${s / 86400}天" else ""
        // For 93784 s: one whole day, then 93784 % 86400 = 7384 s, which is 2 h, 3 min, 4 s,
        // giving "1天02:03:04".
        return days + String.format("%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60)
    }
}
