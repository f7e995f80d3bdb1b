package com.garrilix.common.bean.ccy

/** A wheel draw: the slot, its energy, whether it may be doubled (1) and the token that claims it. */
class AnswerLotteryResultBean(val jp_pos: Int, var energy: Int, var is_double: Int, val jp_str: String)
