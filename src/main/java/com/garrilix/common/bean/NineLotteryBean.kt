/*
 * Holds the cash lottery page's answer; every field is nullable and stays null when the backend
 * leaves it out.
 */
package com.garrilix.common.bean

/**
 * The cash lottery: the nine cells (the centre one is the start), the marquee lines, the draws
 * left ([cxjdj_num]), and the draws a reward video adds ([lingqu_ad_num]) when [lingqu_ad_type]
 * is above 0.
 */
class NineLotteryBean {
    var list: List<LotteryData>? = null
    var lunbo: List<Lunbo>? = null
    var cxjdj_num: Int? = null
    var lingqu_ad_num: Int? = null
    var lingqu_ad_type: Int? = null

    /**
     * One marquee line, as text only.
     */
    class Lunbo(val text: String?)
}
