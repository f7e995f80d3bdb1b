package com.garrilix.common.bean

/** The answer to the 1-yuan target payout: the money paid. */
class TargetWithdrawResultBean(val money: String?)
