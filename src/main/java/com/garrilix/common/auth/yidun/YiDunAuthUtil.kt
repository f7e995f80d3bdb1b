package com.garrilix.common.auth.yidun

/** The YiDun one-tap phone check under the name the quiz wallet reaches it by. */
typealias YiDunAuthUtil = com.common.withdraw.util.YiDunAuthUtil
