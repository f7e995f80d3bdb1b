package com.garrilix.common.event

/** The home guide is to show its later-launch guide. */
class ShowGuideOtherEvent(val show: Boolean)
