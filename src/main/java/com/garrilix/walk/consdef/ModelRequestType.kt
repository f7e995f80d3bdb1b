package com.garrilix.walk.consdef

enum class ModelRequestType {
    NEW_HEADER_TASK_MODEL_DATA,
    NEW_HOME_STEP_MODEL_DATA,//主页步数余额信息
    NEW_HOME_STEP_MODEL_TIME,//主页开启步数任务
    NEW_NET_FLOW_MODEL_CAN_EXCHANGE_FLOW,//是否可以兑换流量
    NEW_NET_FLOW_MODEL_EXCHANGE_GOLD,//兑换流量金币
    NEW_NET_FLOW_MODEL_SIGN,//网络流量签到
    NEW_NET_FLOW_MODEL_FLOW_REWARD,//领取流量包奖励
    NEW_RANDOM_TX_MODEL,
    NEW_WITHDRAW_MONEY_MODEL,//提现
    NEW_YI_DUN_VERIFY_MODEL,//易盾滑动验证码获取验证码
    NEW_YI_DUN_VERIFY_ERROR_MODEL,//滑动验证码错误

    NEW_USER_AUTH_MODEL,//用户登录
    /**
     * Distinct from NEW_WITHDRAW_MONEY_MODEL even though both carry the 提现 comment, so they never
     * compare equal.
     */
    NEW_TI_XIAN_MODEL, //提现
    NEW_MONEY_TI_XIAN_MODEL, //平台提现
    SIGN_REMIND_SUBSIDY_MODEL, //签到补助
    BAI_YUAN_HUO_DONG_MODEL, //百元活动请求
}
