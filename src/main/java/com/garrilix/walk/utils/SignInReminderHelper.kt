/*
 * setCalendarReminder either requests the missing permissions and stops, writing and posting
 * nothing, or works on a worker thread. There it deletes the event whose id SpHelper keeps and,
 * when turning on, inserts a new one through addEvent, which asks calendarId for a calendar to
 * hold it. That stored id links the calls: isCalendarReminderOn reads it and asks the calendar
 * whether the event still exists.
 */
package com.garrilix.walk.utils

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garrilix.common.event.CalendarRemindEvent
import org.greenrobot.eventbus.EventBus
import unnamed.SpHelper
import java.util.Calendar
import java.util.TimeZone

/**
 * The daily sign-in reminder: an event repeating every day in the device's calendar, with an
 * alert. Turning it on or off first asks for the calendar permissions (with the caller's request
 * code) when they are missing; the calendar is then written off the main thread, and once done
 * CalendarRemindEvent is posted (a popup's switch may reset itself meanwhile).
 */
class SignInReminderHelper {

    fun setCalendarReminder(requestCode: Int, activity: Activity, fragment: Fragment?, on: Boolean) {
        // Only the permissions not yet granted are requested. With both granted the list is empty
        // and the calendar is written at once.
        val missing = PERMISSIONS.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty()) {
            // When a fragment is given, the request goes through it, so the result with
            // requestCode arrives at the fragment's onRequestPermissionsResult rather than the
            // activity's.
            if (fragment != null) fragment.requestPermissions(missing.toTypedArray(), requestCode)
            else ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
            return
        }
        val resolver = activity.contentResolver
        Thread {
            val eventId = SpHelper.getLong(KEY_EVENT, -1)
            // The old event is always removed first, so turning on twice leaves one event, not
            // two. A stored -1 means there is none to remove.
            if (eventId >= 0) resolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), null, null)
            // A failed insert stores -1, which isCalendarReminderOn reads as off.
            SpHelper.putLong(KEY_EVENT, if (on) addEvent(resolver) else -1)
            EventBus.getDefault().post(CalendarRemindEvent(on))
        }.start()
    }

    /** The reminder event, from tomorrow at 9:00, daily, alerting at its start; its id. */
    private fun addEvent(resolver: ContentResolver): Long {
        // Tomorrow at 9:00:00 local time, whatever hour it is now. For example, 22:15 on one day
        // gives 9:00 the next day. The milliseconds keep their current value.
        val start = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val event = resolver.insert(Events.CONTENT_URI, ContentValues().apply {
            put(Events.CALENDAR_ID, calendarId(resolver))
            put(Events.TITLE, "签到领现金")
            put(Events.DESCRIPTION, "今天还没签到，快来领取签到奖励")
            put(Events.DTSTART, start.timeInMillis)
            // A recurring event takes DURATION instead of DTEND, and PT10M is ten minutes.
            put(Events.DURATION, "PT10M")
            put(Events.RRULE, "FREQ=DAILY")
            put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            put(Events.HAS_ALARM, 1)
        }) ?: return -1
        val id = ContentUris.parseId(event)
        resolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
            put(Reminders.EVENT_ID, id)
            put(Reminders.MINUTES, 0)
            put(Reminders.METHOD, Reminders.METHOD_ALERT)
        })
        return id
    }

    /** The first calendar on the device, or a local one made for the reminder when there is none. */
    private fun calendarId(resolver: ContentResolver): Long {
        // use closes the cursor even on the early return. A null or empty cursor falls through to
        // creating a calendar.
        resolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), null, null, null)?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        // Inserting a calendar needs the sync-adapter parameters, with the same account name and
        // type as the values below.
        val uri = Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT)
            .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build()
        val calendar = resolver.insert(uri, ContentValues().apply {
            put(Calendars.ACCOUNT_NAME, ACCOUNT)
            put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(Calendars.NAME, ACCOUNT)
            put(Calendars.CALENDAR_DISPLAY_NAME, "签到提醒")
            put(Calendars.OWNER_ACCOUNT, ACCOUNT)
            put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
            put(Calendars.VISIBLE, 1)
            put(Calendars.SYNC_EVENTS, 1)
        })
        // The new calendar's id is the uri's last segment. It is -1 when the insert gives no uri
        // or the segment is not a number.
        return calendar?.lastPathSegment?.toLongOrNull() ?: -1
    }

    companion object {
        private const val KEY_EVENT = "KEY_SIGN_IN_CALENDAR_EVENT"
        private const val ACCOUNT = "walk_sign_in"
        private val PERMISSIONS = listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

        /**
         * Whether the reminder is in the calendar: the event put there, unless the calendar says it
         * is gone (a calendar that cannot be read keeps what was put there).
         */
        @JvmStatic
        fun isCalendarReminderOn(context: Context): Boolean {
            val id = SpHelper.getLong(KEY_EVENT, -1)
            if (id < 0) return false
            // A query that throws, for example without the read permission, or that returns a null
            // cursor gives null and so true. Only a readable query with no row gives false.
            return runCatching {
                context.contentResolver.query(ContentUris.withAppendedId(Events.CONTENT_URI, id), arrayOf(Events._ID), null, null, null)
                    ?.use { it.count > 0 }
            }.getOrNull() ?: true
        }
    }
}
