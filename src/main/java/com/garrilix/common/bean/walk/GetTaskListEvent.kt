package com.garrilix.common.bean.walk

/** A header reward was given: the header tasks are to be reloaded. */
class GetTaskListEvent
