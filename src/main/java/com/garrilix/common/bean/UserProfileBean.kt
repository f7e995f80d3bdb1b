/*
 * Holds one counter from the quiz profile, which stays zero until it is set.
 */
package com.garrilix.common.bean

/** The quiz player's profile: red packets closed without opening today. */
class UserProfileBean {
    var close_red_num = 0
}
