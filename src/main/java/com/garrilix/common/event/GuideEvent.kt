package com.garrilix.common.event

/** Shows ([show]) or hides the home guide. */
class GuideEvent(val show: Boolean)
