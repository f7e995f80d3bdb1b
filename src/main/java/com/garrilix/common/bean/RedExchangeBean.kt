package com.garrilix.common.bean

/** Coins exchanged: the yuan they gave, the pot after, what it still lacks, whether it is full. */
class RedExchangeBean(val money: String?, val total: String?, val diff: String?, val finished: Boolean)
