package com.garrilix.common.bean

/** The user's balance, in yuan. */
class BalanceBean(val money: String?)
