/*
 * Holds one packet's index and status, both zero until set.
 */
package com.garrilix.common.bean.ccy

/** One of today's red packets: 1 still closed, 0 opened. */
class AnswerRedBean {
    var index = 0
    var status = 0
}
