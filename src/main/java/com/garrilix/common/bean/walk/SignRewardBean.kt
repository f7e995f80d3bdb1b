package com.garrilix.common.bean.walk

/** Gold for a sign-in day. */
class SignRewardBean(val gold: String?)
