package com.garrilix.common.bean

/** The old walk rain's round that its ad result popup closes. */
class OldRedFallInfoBean
