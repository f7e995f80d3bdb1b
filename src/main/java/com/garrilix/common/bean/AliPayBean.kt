package com.garrilix.common.bean

/** An order to pay with Alipay: the order string the Alipay SDK takes. */
class AliPayBean(val payInfo: String?)
