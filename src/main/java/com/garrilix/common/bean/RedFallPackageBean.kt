package com.garrilix.common.bean

/** The old walk rain's result popups: the packet's amount ([red]) and the round they close. */
class RedFallPackageBean(val red: String?)
