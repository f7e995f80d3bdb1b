package com.garrilix.common.bean.walk

/** The home row of the ATM withdrawal. */
class ATMTaskInfo(val title: String?, val money: String?)
