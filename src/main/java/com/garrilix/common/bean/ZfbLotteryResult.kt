/*
 * Pairs the drawn cell's index with its prize's withdrawal data, which is null until set.
 */
package com.garrilix.common.bean

/** A pay-to-draw draw: the cell it stopped on and the withdrawal of its prize. */
class ZfbLotteryResult {
    var index = 0
    var tixian_gui_ze: ZfbWithdrawInfoData? = null
}
