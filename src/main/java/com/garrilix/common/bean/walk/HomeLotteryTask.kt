package com.garrilix.common.bean.walk

/** The home row of the lottery. */
class HomeLotteryTask(val type: String?, val title: String?, val desc: String?)
