package com.garrilix.common.bean

/** A plain answer of a typed request: its status and message. */
class BaseRequestModel(val status: Int, val msg: String?)

/** Whether this device is an RTA target (the Alipay 1-yuan payout). */
class RtaIsTargetBean(val is_rta_target: Boolean)
