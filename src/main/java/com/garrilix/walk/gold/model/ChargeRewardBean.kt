/*
 * Mutable holder of reward-gold values; all integers default to 0 except remain_reward_gold, which
 * defaults to -1.
 */
package com.garrilix.walk.gold.model

class ChargeRewardBean {
    var action_type = 0
    var can_reward_gold = 0
    var every_reward_gold = 0
    var every_reward_time = 0
    var is_reward_all = 0
    var reward_gold = 0
    var has_reward_gold: String = ""
    var remain_reward_gold = -1
    var user_gold: String = ""
    var user_money: String = ""
}
