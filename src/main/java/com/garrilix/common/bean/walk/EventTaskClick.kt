package com.garrilix.common.bean.walk

/** A tap on a home task button, posted on EventBus; [type] names the task (e.g. "yjsd"). */
class EventTaskClick(val type: String)
