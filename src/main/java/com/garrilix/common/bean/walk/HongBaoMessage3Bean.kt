package com.garrilix.common.bean.walk

/** A member's message in the red-envelope group: who sent it ([touxiang] is the avatar) and what. */
class HongBaoMessage3Bean(val touxiang: String?, val nickname: String?, val content: String?)
