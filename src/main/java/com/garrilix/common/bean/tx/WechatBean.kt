/*
 * Holds the WeChat user's ids, nickname and avatar address, each null until set.
 */
package com.garrilix.common.bean.tx

/** A WeChat user, as the WeChat userinfo call answers (read with Gson). */
class WechatBean {
    var openid: String? = null
    var unionid: String? = null
    var nickname: String? = null
    var headimgurl: String? = null
}
