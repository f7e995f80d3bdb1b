package com.garrilix.common.bean.walk

/** A red-envelope withdrawal's answer: a withdrawal's. */
typealias EnvelopeWithdrawResultBean = WithdrawResult
