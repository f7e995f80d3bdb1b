/*
 * isLoadedAD records whether this slot's ad has loaded, and it is false until set.
 */
package com.garrilix.common.bean.walk

/** An ad's place in the red-envelope group, shown as a member's message; the ad loads once. */
class HongBaoMessage4Bean(val touxiang: String?, val nickname: String?) {
    var isLoadedAD = false
}
