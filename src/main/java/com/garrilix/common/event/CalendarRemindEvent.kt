package com.garrilix.common.event

/** The daily sign-in reminder was put in the calendar ([isOn]) or taken out; read under several names. */
class CalendarRemindEvent(val isOn: Boolean) {
    val isAddedToCalendar: Boolean
        get() = isOn

    val isSuccess: Boolean
        get() = isOn
}
