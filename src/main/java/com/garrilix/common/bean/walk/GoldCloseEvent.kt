package com.garrilix.common.bean.walk

/** A page whose gold dialog ([from]) gave gold closed: [gold] was gained there in all. */
class GoldCloseEvent(val from: String, val gained: Boolean, val gold: Int)
