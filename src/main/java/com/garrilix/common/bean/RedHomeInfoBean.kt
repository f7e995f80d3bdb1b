package com.garrilix.common.bean

/**
 * The red-envelope rain's home: rounds left ([chances]), the pot in yuan ([money]) and its
 * [target], whether the user [signed] in and with which account ([pay_type] 1 WeChat, 2 Alipay),
 * and the reward-video claims left today ([claim_num]).
 */
class RedHomeInfoBean(val chances: Int, val money: String?, val target: String?, val signed: Boolean, val pay_type: Int, val claim_num: Int)
