package com.garrilix.common.bean.walk

/** A home row showing one image that opens a page ([type]). */
class HomeSingleImageTask(val type: String?, val title: String?, val img: String?)

/** A home row with one entry. */
class NewHomeSingleTask(val type: String?, val title: String?, val desc: String?)

/** A home row with two entries side by side. */
class NewHomeDoubleTask(val left: NewHomeSingleTask?, val right: NewHomeSingleTask?)

/** The home row of the lottery. */
class HomeLotteryTask(val type: String?, val title: String?, val desc: String?)

/** A home row with an image task. */
class HomeImageTask(val type: String?, val title: String?, val img: String?)

/** A home row of the tool pages (battery, wallpapers, quotes). */
class HomeToolImageTask(val type: String?, val title: String?)

/** A gap between home sections. */
class HomeMeDivider

/** The title of a home section. */
class HomeTaskCategoryTitle(val title: String?)

/** The home row of the ATM withdrawal. */
class ATMTaskInfo(val title: String?, val money: String?)
