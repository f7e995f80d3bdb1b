package com.garrilix.common.bean

/** A cell of the Alipay pay-to-draw lottery. */
class ZfbLotteryData : LotteryData()
