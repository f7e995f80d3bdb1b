package com.garrilix.common.bean.walk

/** Posted when WeChat answers an auth request: its code, and the position that asked for it. */
class BindWXEvent(val code: String, val position: String)
