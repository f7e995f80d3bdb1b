/*
 * Holds a gold grant as the backend sends it; the amounts stay strings, and type is 0 when absent.
 */
package com.garrilix.common.bean

/**
 * Gold the backend granted: [gold] now, the user's [user_gold] after it, and the backend's [msg].
 * [type] tells the home page which source it came from.
 */
class GoldBean {
    var type = 0
    var gold: String? = null
    var user_gold: String? = null
    var msg: String? = null
}
