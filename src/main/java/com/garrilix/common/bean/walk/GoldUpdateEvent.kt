package com.garrilix.common.bean.walk

/** The user's gold changed: the home headers reread the stored gold. */
class GoldUpdateEvent
