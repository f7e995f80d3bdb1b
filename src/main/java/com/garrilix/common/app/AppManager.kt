/*
 * Holds one AppManager, made when the companion is first loaded, and finishes activities through
 * it.
 */
package com.garrilix.common.app

import android.app.Activity

/** Closes the app's activities on request. */
class AppManager private constructor() {

    /** Finishes [activity] unless it is already finishing. */
    fun finishActivity(activity: Activity?) {
        // A null or already finishing activity is left alone, so a second call does nothing.
        if (activity != null && !activity.isFinishing) activity.finish()
    }

    companion object {
        private val manager = AppManager()

        @JvmStatic
        fun getInstance() = manager
    }
}

/** The same manager under the name part of the code reaches it by. */
typealias AppStack = AppManager
