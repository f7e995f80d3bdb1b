/*
 * Reads a boolean from SpHelper under the given key, defaulting to false.
 */
package com.garrilix.common.utils

import unnamed.SpHelper

/** Remote feature switches, as stored under their keys; off when never stored. */
object SwitchUtils {
    @JvmStatic
    fun isOn(key: String) = SpHelper.getBoolean(key, false)
}
