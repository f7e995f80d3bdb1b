package com.garrilix.common.event

/** Gold was granted: the home page shows its animation. */
class GoldEvent(val show: Boolean, val gold: String, val source: GoldSource)
