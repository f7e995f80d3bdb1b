package com.garrilix.common.event

/** The home guide chain goes on to the home page. */
class ProceedEvent(val show: Boolean, val proceed: Boolean)
