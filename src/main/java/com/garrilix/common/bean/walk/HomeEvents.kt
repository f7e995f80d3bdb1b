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

/**
 * A header reward is asked for: a header task's red packet ([taskId]; at [POSITION_RED] or, for a
 * flow packet, [POSITION_MONEY_RED]) or the steps' gold ([POSITION_STEP], no task). [direct] is
 * the header's flag for a reward given without the charge ad.
 */
class YunDongEvent(val taskId: String, val direct: Boolean, val position: Int) {
    companion object {
        const val POSITION_RED = 1
        const val POSITION_MONEY_RED = 2
        const val POSITION_STEP = 3
    }
}

/** The header's red-packet money is to be withdrawn. */
class MoneyWithDrawEvent

/** The home guide taps the header view at its step [position] (1 to 4). */
class GuideTouchEvent(val position: Int)

/** A header reward was given: the header tasks are to be reloaded. */
class GetTaskListEvent
