package com.garrilix.common.bean.walk

/** The user's WeChat was synced (bound): the "me" page reloads once. */
class SynWeChatEvent(val isSynWeChat: Boolean)
