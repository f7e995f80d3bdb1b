/*
 * Wraps the "me" header data in DataBean; gold and money are strings, and wx_bind stays false
 * until set.
 */
package com.garrilix.common.bean.walk

/** The "me" page's header. */
class HomeMeUserInfo {
    var data: DataBean? = null

    class DataBean {
        var nickname: String? = null
        var gold: String? = null
        var money: String? = null

        /** Whether the user's WeChat is bound (its nickname then shows). */
        var wx_bind = false
    }
}
