package com.garrilix.common.bean.walk

/** The sign-in task shown in the home header. */
class HomeSignTask(val task_id: String?, val day: Int)
