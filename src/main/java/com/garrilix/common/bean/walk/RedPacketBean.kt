package com.garrilix.common.bean.walk

/** The new-user red packet: its gold and the did that claims it doubled. */
class RedPacketBean(val did: String?, val hongbao_gold: String?)
