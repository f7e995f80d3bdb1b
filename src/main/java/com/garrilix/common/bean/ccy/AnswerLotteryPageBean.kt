package com.garrilix.common.bean.ccy

/** The lottery wheel page: draws left today, seconds until the next, whether its video can't be skipped. */
class AnswerLotteryPageBean(val cj_surplus_count: Int, val cd_time: Int, val is_not_skip_ad: Boolean?)
