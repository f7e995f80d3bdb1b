package com.garrilix.common.bean.walk

/** The video page's reward on offer: its [gold] and the task that claims it. */
class DpRewardGoldData(val gold: String?, val taskId: String?)
