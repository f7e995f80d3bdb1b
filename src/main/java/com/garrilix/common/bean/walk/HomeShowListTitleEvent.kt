package com.garrilix.common.bean.walk

/** Whether the home task list has items, so its title shows or hides. */
class HomeShowListTitleEvent(val show: Boolean)
