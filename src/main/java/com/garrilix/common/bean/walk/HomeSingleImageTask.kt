package com.garrilix.common.bean.walk

/** A home row showing one image that opens a page ([type]). */
class HomeSingleImageTask(val type: String?, val title: String?, val img: String?)
