package com.garrilix.common.bean.walk

/** The home header's tasks, when the page answer carries them. */
class MainHeaderTaskBeanList(val data: List<MainHeaderTaskBean>)
