/*
 * Holds the pay-to-draw lottery's state in mutable fields, each null or zero until it is filled.
 */
package com.garrilix.common.bean

/**
 * The pay-to-draw lottery: whether the draw is paid for ([pay_status] 1) or must be paid first
 * (0), the cells, the winners' lines, the button texts and the rules (HTML); [is_last_one] says
 * the user's last draw is taken.
 */
class ZfbNineLotteryBean {
    var pay_status = 0
    var list: List<ZfbLotteryData>? = null
    /**
     * czList is a val initialised to null, unlike its neighbours, so Kotlin code cannot assign it
     * afterwards.
     */
    val czList: List<LotteryText>? = null
    var btn_jb_text: String? = null
    var guize_text: String? = null
    var zf_text: String? = null
    var is_last_one: Boolean? = null
}
