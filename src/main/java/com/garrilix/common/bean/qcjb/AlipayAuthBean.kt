package com.garrilix.common.bean.qcjb

/** The signed order string the Alipay app authorises. */
class AlipayAuthBean(val auth_str: String?)
