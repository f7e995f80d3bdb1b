package com.garrilix.common.bean.ccy

/** A withdrawal rule of the older wallet whose withdrawal failed: its money and why. */
class RuleBean(val money: String?, val msg: String?)
