package com.garrilix.common.bean.walk

/** The title of a home section. */
class HomeTaskCategoryTitle(val title: String?)
