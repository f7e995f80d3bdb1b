/*
 * Starts as a failure with an empty message and null data; the poster fills in the fields.
 */
package com.garrilix.common.event

import com.garrilix.common.bean.walk.WithdrawResult

/** A gold-to-money exchange finished. */
class WithdrawResultEvent {
    var result = false
    var message: String = ""
    var data: WithdrawResult? = null
}
