package com.garrilix.common.bean.walk

/** A gap between home sections. */
class HomeMeDivider
