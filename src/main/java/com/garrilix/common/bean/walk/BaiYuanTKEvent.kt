package com.garrilix.common.bean.walk

/** The hundred-yuan activity's list arrived. */
class BaiYuanTKEvent(val bean: BaiYuanListBean)
