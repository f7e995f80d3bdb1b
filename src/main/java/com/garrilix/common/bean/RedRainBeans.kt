package com.garrilix.common.bean

/**
 * The red-envelope rain's home: rounds left ([chances]), the pot in yuan ([money]) and its
 * [target], whether the user [signed] in and with which account ([pay_type] 1 WeChat, 2 Alipay),
 * and the reward-video claims left today ([claim_num]).
 */
class RedHomeInfoBean(val chances: Int, val money: String?, val target: String?, val signed: Boolean, val pay_type: Int, val claim_num: Int)

/** The rain's sign-in: its gift in yuan ([uGold], empty when none), the pot after it and the account. */
class RedSignInfoBean(val uGold: String?, val money: String?, val pay_type: Int)

/** A round of rain: the coins of each packet, how long it falls and the rounds left after it. */
class RedRainRoundBean(val packets: List<Long>?, val seconds: Int, val chances: Int)

/**
 * A round's result: packets hit ([count]) and their [coin]; the coins held ([coins], worth [money]
 * yuan) and the pot ([total]); the coins still missing to the target ([diff_coin]); rounds left; and
 * the [stage] the pot is at: "first" round, "coin", "near" the target, or "finish".
 */
class RedRainResultBean(
    val count: Int, val coin: Long, val coins: Long, val money: String?, val total: String?,
    val diff_coin: Long, val chances: Int, val stage: String?
)

/** Coins exchanged: the yuan they gave, the pot after, what it still lacks, whether it is full. */
class RedExchangeBean(val money: String?, val total: String?, val diff: String?, val finished: Boolean)

/** A request that failed: its code and why. */
class RequestFailModel {
    var errCode = 0
    var errMsg = ""
}

/** The old walk rain's result popups: the packet's amount ([red]) and the round they close. */
class RedFallPackageBean(val red: String?)

/** The old walk rain's round that its ad result popup closes. */
class OldRedFallInfoBean
