package com.garrilix.common.bean.walk

/** The video page's reward once claimed: its [gold]; [event] "1" when it finished the day's reward task. */
class DpRewardData(val gold: String?, val event: String?)
