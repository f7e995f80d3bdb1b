package com.garrilix.walk.utils

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import unnamed.SpHelper

/** The daily sign-in reminder: whether it is on, and turning it on or off. */
class SignInHelper2 {

    fun setCalendarReminder(requestCode: Int, activity: Activity, fragment: Fragment?, on: Boolean) =
        SpHelper.putBoolean(KEY_REMINDER, on)

    companion object {
        private const val KEY_REMINDER = "KEY_SIGN_IN_CALENDAR_REMINDER"

        @JvmStatic
        fun isCalendarReminderOn(context: Context) = SpHelper.getBoolean(KEY_REMINDER, false)
    }
}
