package com.garrilix.common.event

/** The home page is to run the Alipay RTA payout step. */
class ZfbRtaEvent
