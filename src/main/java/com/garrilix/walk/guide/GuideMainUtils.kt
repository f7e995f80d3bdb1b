package com.garrilix.walk.guide

import androidx.lifecycle.MutableLiveData

/** The main page's guide: whether it is showing. */
object GuideMainUtils {
    private val guideLiveData = MutableLiveData(false)

    @JvmStatic
    fun isGuideShowing() = guideLiveData.value == true
}
