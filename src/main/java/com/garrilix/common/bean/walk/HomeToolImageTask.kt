package com.garrilix.common.bean.walk

/** A home row of the tool pages (battery, wallpapers, quotes). */
class HomeToolImageTask(val type: String?, val title: String?)
