package com.garrilix.common.bean

import com.garrilix.common.bean.walk.WithdrawResult

/** The cash-daily random withdrawal's answer: a withdrawal result. */
typealias RandomTxResultBean = WithdrawResult
