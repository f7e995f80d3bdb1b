package com.garrilix.common.bean.walk

/** The "me" page's banner. */
class HomeBannerInfo(val title: String?, val img: String?)
