package com.garrilix.common.event

/** The daily sign-in reminder was put in the calendar ([isAddedToCalendar]) or taken out. */
class CalendarRemindEvent(val isAddedToCalendar: Boolean)
