/*
 * Keeps the main guide's on-screen flag in a LiveData that observers can watch, and its finished
 * flag in SpHelper under one key. Marking the guide done also takes it off screen.
 */
package com.garrilix.walk.guide

import androidx.lifecycle.MutableLiveData
import unnamed.SpHelper

/**
 * The main page's guide: whether it is on screen, and whether it was ever finished (the first
 * launch lasts until it is).
 */
object GuideMainUtils {

    /** The guide's on-screen state, as observers see it. */
    class GuideState {
        private val guideLiveData = MutableLiveData(false)

        fun getGuideLiveData() = guideLiveData
    }

    private val guideState = GuideState()

    fun getGuideState() = guideState

    fun isGuideShowing(): Boolean = guideState.getGuideLiveData().value == true

    /**
     * Stays true until markDone(true) stores the key; a later markDone(false) makes it true again.
     */
    fun isFirstLaunch(): Boolean = !SpHelper.getBoolean("KEY_MAIN_GUIDE_DONE", false)

    /** Takes the guide off screen. */
    fun reset() {
        guideState.getGuideLiveData().value = false
    }

    /** Records whether the guide was finished. */
    fun markDone(done: Boolean) {
        SpHelper.putBoolean("KEY_MAIN_GUIDE_DONE", done)
        guideState.getGuideLiveData().value = false
    }
}
