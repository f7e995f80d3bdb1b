package com.garrilix.common.bean.walk

/** After the new-user packet: whether to check for an app update. */
class AppUpdateEvent(val check: Boolean, val msg: String)
