package com.garrilix.common.event

/** A YiDun captcha check finished. */
class YiDunResultEvent(val success: Boolean)
