package com.garrilix.common.bean.walk

/** The home page's floating views are to update after a load. */
class HomeUpdateFloatViewEvent
