package com.garrilix.common.bean

import com.common.withdraw.tixian.WithdrawInfoBean

/** A withdrawal a lottery prize allows, in the form the withdraw flow takes. */
class WithdrawInfoData : WithdrawInfoBean()
