package com.garrilix.common.bean.walk

/** The identity the ATM withdrawal checked: the real name and the card it pays to. */
class UserInfo(val real_name: String?, val bank_name: String?, val bank_card: String?)
