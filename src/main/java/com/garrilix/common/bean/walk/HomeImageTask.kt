package com.garrilix.common.bean.walk

/** A home row with an image task. */
class HomeImageTask(val type: String?, val title: String?, val img: String?)
