package com.garrilix.common.bean.walk

/** The tab bar is to reload its config. */
class TabConfigEvent
