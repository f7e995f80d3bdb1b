package com.garrilix.common.bean.walk

/** A member's message in the red-envelope group: who sent it ([touxiang] is the avatar) and what. */
class HongBaoMessage3Bean(val touxiang: String?, val nickname: String?, val content: String?)

/** An ad's place in the red-envelope group, shown as a member's message; the ad loads once. */
class HongBaoMessage4Bean(val touxiang: String?, val nickname: String?) {
    var isLoadedAD = false
}
