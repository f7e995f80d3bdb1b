package com.garrilix.common.event

/** Where a reward ad or a WeChat auth was asked for; answers carry it back to the asker. */
enum class AdPosition {
    LOGIN, NEW_USER_RED, USER_WALLET, USER_WALLET_WITHDRAW, HOME_ME, HOME_TASK, HOME_TASK_LIST,
    ADD_LIFE, DOUBLE_REWARD, EXTRA_COIN, GOLD_AUTO, GOLD_CLICK, LOTTERY_START, RANDOM_RED_PACK,
    REDPACKET_LIMIT, RESUME_ANSWER, REVIVE, REWARD_NEXT, SMS_VERIFY, WATCH_VIDEO, 红包雨
}
