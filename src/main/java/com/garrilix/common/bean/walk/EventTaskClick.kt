package com.garrilix.common.bean.walk

/**
 * A tap on a home task button, posted on EventBus: [type] names the task (e.g. "yjsd"), and a
 * task-list row passes its [task].
 */
class EventTaskClick @JvmOverloads constructor(val type: String, val task: HomeTask.DataBean.ListBean? = null)
