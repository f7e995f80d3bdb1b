package com.garrilix.walk.utils

import unnamed.parseGold

/** Gold as the pages show it. */
object GoldUtils {
    /** The stored gold text as a whole number, "0" when it is not one. */
    @JvmStatic
    fun convertGold(gold: String?) = gold.parseGold()

    /** The gold of a reward as a whole number, for picking its place in a list. */
    @JvmStatic
    fun toIndex(gold: String?) = gold.parseGold().toInt()
}
