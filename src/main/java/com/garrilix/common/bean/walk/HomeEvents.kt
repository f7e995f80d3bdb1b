package com.garrilix.common.bean.walk

/** The user's gold changed: the home headers reread the stored gold. */
class GoldUpdateEvent

/** The tab bar is to reload its config. */
class TabConfigEvent

/** Whether the home task list has items, so its title shows or hides. */
class HomeShowListTitleEvent(val show: Boolean)

/** The home guide asks the page to go to [position] (10000 scrolls to the top). */
class HomeGuideEvent(val position: Int)

/** The hundred-yuan activity's list arrived. */
class BaiYuanTKEvent(val bean: BaiYuanListBean)

/** After the new-user packet: whether to check for an app update. */
class AppUpdateEvent(val check: Boolean, val msg: String)
