package com.garrilix.common.bean

/** A round of rain: the coins of each packet, how long it falls and the rounds left after it. */
class RedRainRoundBean(val packets: List<Long>?, val seconds: Int, val chances: Int)
