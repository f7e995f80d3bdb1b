package com.garrilix.common.bean.walk

/** A row with an image ad task. */
class HomeImageAdTask(val title: String?, val img: String?)
