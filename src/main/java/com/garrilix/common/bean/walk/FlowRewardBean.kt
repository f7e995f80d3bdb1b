package com.garrilix.common.bean.walk

/** Gold for the data-flow (steps) reward. */
class FlowRewardBean(val gold: String?, val user_gold: String?)
