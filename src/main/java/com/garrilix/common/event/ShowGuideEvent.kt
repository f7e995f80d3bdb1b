package com.garrilix.common.event

/** The home guide is to show its first-launch guide. */
class ShowGuideEvent(val show: Boolean)
