package com.garrilix.common.event

import com.garrilix.common.bean.walk.WithdrawResult

/** The RTA target check answered: [value] true asks the page to retry its RTA step. */
class RtaTargetEvent(val value: Boolean?)

/** A one-key login finished. */
class LoginEvent(val success: Boolean) {
    var msg: String = ""
}

/** A YiDun captcha check finished. */
class YiDunResultEvent(val success: Boolean)

/** A gold-to-money exchange finished. */
class WithdrawResultEvent {
    var result = false
    var message: String = ""
    var data: WithdrawResult? = null
}

/** The home guide chain goes on to the home page. */
class ProceedEvent(val show: Boolean, val proceed: Boolean)

/** The home guide is to show its first-launch guide. */
class ShowGuideEvent(val show: Boolean)

/** The home guide is to show its later-launch guide. */
class ShowGuideOtherEvent(val show: Boolean)

/** The home page is to run the Alipay RTA payout step. */
class ZfbRtaEvent

/** Where granted gold came from. */
enum class GoldSource { NEWER_RED, NEWER_DOUBLE_RED }

/** Gold was granted: the home page shows its animation. */
class GoldEvent(val show: Boolean, val gold: String, val source: GoldSource)
