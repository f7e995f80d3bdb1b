package com.garrilix.common.bean.qcjb

/** The challenge's outcome: 5 won [money] to withdraw, 2 nothing to withdraw; [cg_num] levels passed. */
class ChallengeResultBean(val bm_cg_status: Int, val money: String?, val cg_num: Int)
