/*
 * Holds one lottery cell; its title and pic start null and its light flag starts off.
 */
package com.garrilix.common.bean

/** A cell of a nine-grid lottery: its prize's title and picture, and whether the draw's light is on it. */
open class LotteryData {
    var title: String? = null
    var pic: String? = null
    var isSelect = false
}
