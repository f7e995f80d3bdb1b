/*
 * The constants run from 1 to 22 with no gaps and must stay distinct, because an answer is matched
 * to its request by this number. An instance bundles a request: whether to show, a key, extra text
 * and one of these positions.
 */
package com.garrilix.common.event

/**
 * Where a reward ad or a WeChat auth was asked for (the constants); answers carry the position
 * back to the asker. Posted itself as an event to ask a page for an ad at a position.
 */
class AdPosition(val show: Boolean, val key: String, val position: Int, val extra: String) {
    companion object {
        const val LOGIN = 1
        const val NEW_USER_RED = 2
        const val USER_WALLET = 3
        const val USER_WALLET_WITHDRAW = 4
        const val HOME_ME = 5
        const val HOME_TASK = 6
        const val HOME_TASK_LIST = 7
        const val ADD_LIFE = 8
        const val DOUBLE_REWARD = 9
        const val EXTRA_COIN = 10
        const val GOLD_AUTO = 11
        const val GOLD_CLICK = 12
        const val LOTTERY_START = 13
        const val RANDOM_RED_PACK = 14
        const val REDPACKET_LIMIT = 15
        const val RESUME_ANSWER = 16
        const val REVIVE = 17
        const val REWARD_NEXT = 18
        const val SMS_VERIFY = 19
        const val WATCH_VIDEO = 20
        /**
         * A non-ASCII identifier is legal in Kotlin, and Java callers reach it by the same name.
         */
        const val 红包雨 = 21
        /** The reward video before a red-envelope rain round (红包雨 is its chances' claim). */
        const val redEnvelopRain = 22
    }
}
