package com.garrilix.common.bean.walk

/** A home row with one entry. */
class NewHomeSingleTask(val type: String?, val title: String?, val desc: String?)
