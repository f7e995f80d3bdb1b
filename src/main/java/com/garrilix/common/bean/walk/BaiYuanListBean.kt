package com.garrilix.common.bean.walk

/** The hundred-yuan activity's list. */
class BaiYuanListBean(val list: List<String>?)
