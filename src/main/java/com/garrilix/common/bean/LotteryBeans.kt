package com.garrilix.common.bean

import com.common.withdraw.tixian.WithdrawInfoBean
import com.ralrolio.common_business.widget.marqueeview.MarqueeTextProvider

/** A cell of a nine-grid lottery: its prize's title and picture, and whether the draw's light is on it. */
open class LotteryData {
    var title: String? = null
    var pic: String? = null
    var isSelect = false
}

/** A cell of the Alipay pay-to-draw lottery. */
class ZfbLotteryData : LotteryData()

/** A withdrawal a lottery prize allows, in the form the withdraw flow takes. */
class WithdrawInfoData : WithdrawInfoBean()

/** The withdrawal a pay-to-draw prize allows. */
class ZfbWithdrawInfoData : WithdrawInfoBean()

/** A marquee line: someone's win. */
class LotteryText(private val text: String?) : MarqueeTextProvider {
    override fun getText(): CharSequence? = text
}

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

    class Lunbo(val text: String?)
}

/**
 * A draw: the cell [index] it stopped on, the prize [type] (1 gold, 2 cash, 3 and 4 a lucky gift),
 * the [gold] won, the withdrawal a cash prize allows ([tixian_gui_ze]) and the draws left.
 */
class NineLotteryResult {
    var index = 0
    var type: Int? = null
    var gold: Int? = null
    var tixian_gui_ze: WithdrawInfoData? = null
    var cxjdj_num: Int? = null
}

/**
 * The pay-to-draw lottery: whether the draw is paid for ([pay_status] 1) or must be paid first
 * (0), the cells, the winners' lines, the button texts and the rules (HTML); [is_last_one] says
 * the user's last draw is taken.
 */
class ZfbNineLotteryBean {
    var pay_status = 0
    var list: List<ZfbLotteryData>? = null
    val czList: List<LotteryText>? = null
    var btn_jb_text: String? = null
    var guize_text: String? = null
    var zf_text: String? = null
    var is_last_one: Boolean? = null
}

/** A pay-to-draw draw: the cell it stopped on and the withdrawal of its prize. */
class ZfbLotteryResult {
    var index = 0
    var tixian_gui_ze: ZfbWithdrawInfoData? = null
}

/** An order to pay with Alipay: the order string the Alipay SDK takes. */
class AliPayBean(val payInfo: String?)
