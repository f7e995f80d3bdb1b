package com.garrilix.common.event

/** The RTA target check answered: [value] true asks the page to retry its RTA step. */
class RtaTargetEvent(val value: Boolean?)
