package com.garrilix.common.bean

/** A sign-in day's payout: the money paid. */
class NewSignInResultBean(val money: String?)
