package com.garrilix.common.bean

import com.common.withdraw.tixian.WithdrawInfoBean

/** The withdrawal a pay-to-draw prize allows. */
class ZfbWithdrawInfoData : WithdrawInfoBean()
