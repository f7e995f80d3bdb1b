package com.garrilix.common.bean.ccy

/** The lottery wheel page: draws left today, seconds until the next, whether its video can't be skipped. */
class AnswerLotteryPageBean(val cj_surplus_count: Int, val cd_time: Int, val is_not_skip_ad: Boolean?)

/** A wheel draw: the slot, its energy, whether it may be doubled (1) and the token that claims it. */
class AnswerLotteryResultBean(val jp_pos: Int, var energy: Int, var is_double: Int, val jp_str: String)
