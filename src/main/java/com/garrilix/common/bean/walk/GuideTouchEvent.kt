package com.garrilix.common.bean.walk

/** The home guide taps the header view at its step [position] (1 to 4). */
class GuideTouchEvent(val position: Int)
