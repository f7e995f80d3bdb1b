package com.garrilix.common.bean

/** Whether this device is an RTA target (the Alipay 1-yuan payout). */
class RtaIsTargetBean(val is_rta_target: Boolean)
