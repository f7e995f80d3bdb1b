package com.garrilix.common.bean.walk

/** The home guide asks the page to go to [position] (10000 scrolls to the top). */
class HomeGuideEvent(val position: Int)
