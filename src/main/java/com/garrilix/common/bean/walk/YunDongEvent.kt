/*
 * An immutable request: all three values are fixed at construction, and position is meant to be
 * one of the companion constants 1 to 3. With POSITION_STEP, taskId names no task.
 */
package com.garrilix.common.bean.walk

/**
 * A header reward is asked for: a header task's red packet ([taskId]; at [POSITION_RED] or, for a
 * flow packet, [POSITION_MONEY_RED]) or the steps' gold ([POSITION_STEP], no task). [direct] is
 * the header's flag for a reward given without the charge ad.
 */
class YunDongEvent(val taskId: String, val direct: Boolean, val position: Int) {
    companion object {
        const val POSITION_RED = 1
        const val POSITION_MONEY_RED = 2
        const val POSITION_STEP = 3
    }
}
