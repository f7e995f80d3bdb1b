package com.garrilix.common.bean

/** The rain's sign-in: its gift in yuan ([uGold], empty when none), the pot after it and the account. */
class RedSignInfoBean(val uGold: String?, val money: String?, val pay_type: Int)
