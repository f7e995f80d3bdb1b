/*
 * The companion's constants name the position values 0 and 1 for the pages that listen for this
 * event.
 */
package com.garrilix.common.bean.walk

/** Asks the home page at [position] to reload ([refresh]). */
class RefreshHomeEvent(val refresh: Boolean, val position: Int) {
    companion object {
        const val POSITION_HOME_MAIN = 0
        const val POSITION_NINE_LOTTERY = 1
    }
}
