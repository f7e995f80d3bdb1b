package com.garrilix.common.bean.walk

/** The header's red-packet money is to be withdrawn. */
class MoneyWithDrawEvent
