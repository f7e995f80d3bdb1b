package com.garrilix.common.bean

/**
 * A round's result: packets hit ([count]) and their [coin]; the coins held ([coins], worth [money]
 * yuan) and the pot ([total]); the coins still missing to the target ([diff_coin]); rounds left; and
 * the [stage] the pot is at: "first" round, "coin", "near" the target, or "finish".
 */
class RedRainResultBean(
    val count: Int, val coin: Long, val coins: Long, val money: String?, val total: String?,
    val diff_coin: Long, val chances: Int, val stage: String?
)
