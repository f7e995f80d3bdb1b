package com.garrilix.common.bean

/** A sign-in day's payout: the money paid, where to (2 Alipay) and the texts that tell of it. */
class NewSignInResultBean(val money: String?, val payType: Int, val withdraw_tips1: String?, val withdraw_tips2: String?)
