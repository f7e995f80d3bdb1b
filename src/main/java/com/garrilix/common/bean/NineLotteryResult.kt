/*
 * Holds one draw's answer; index defaults to 0 and the other fields stay null when missing.
 */
package com.garrilix.common.bean

/**
 * A draw: the cell [index] it stopped on, the prize [type] (1 gold, 2 cash, 3 and 4 a lucky gift),
 * the [gold] won, the withdrawal a cash prize allows ([tixian_gui_ze]) and the draws left.
 */
class NineLotteryResult {
    /**
     * 0 when absent, so a missing index reads the same as cell 0.
     */
    var index = 0
    var type: Int? = null
    var gold: Int? = null
    var tixian_gui_ze: WithdrawInfoData? = null
    var cxjdj_num: Int? = null
}
