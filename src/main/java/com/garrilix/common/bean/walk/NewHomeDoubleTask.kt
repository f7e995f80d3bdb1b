package com.garrilix.common.bean.walk

/** A home row with two entries side by side. */
class NewHomeDoubleTask(val left: NewHomeSingleTask?, val right: NewHomeSingleTask?)
