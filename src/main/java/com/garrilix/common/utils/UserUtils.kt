/*
 * Tracks ad showings stored in SpHelper under the keys map. The once-a-day check compares the
 * stored string with the user id plus today's date. The cooldown check compares a stored time with
 * now.
 */
package com.garrilix.common.utils

import unnamed.ConfigHolder
import unnamed.DateUtils
import unnamed.SpHelper

/** Caps on the quiz's ads, by the keys their last showing is stored under. */
object UserUtils {

    /**
     * Only types 7 and 8 have keys. getValue throws NoSuchElementException for any other type.
     */
    private val keys = mapOf(7 to "KEY_CP_AD_LIFE", 8 to "KEY_CP_AD_PASS_RED")

    @JvmStatic
    fun getCurrentTime() = System.currentTimeMillis()

    /** The signed-in user and today: what a once-a-day mark stores. */
    @JvmStatic
    fun getId() = ConfigHolder.getInstance().getUserId() + ":" + DateUtils.formatDate(getCurrentTime(), "yyyyMMdd")

    /** Whether the once-a-day ad [type] has shown today. */
    @JvmStatic
    fun isAvailable(type: Int) = SpHelper.getString(keys.getValue(type), null) == getId()

    /** Whether ad [type] showed less than a minute ago. */
    @JvmStatic
    fun isInAdCooldown(type: Int) = getCurrentTime() - SpHelper.getLong(keys.getValue(type), 0) < 60_000

    /** The signed-in user's id. */
    @JvmStatic
    fun getUserId() = ConfigHolder.getInstance().getUserId()
}
