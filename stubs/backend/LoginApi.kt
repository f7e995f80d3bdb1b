// Part of the backend stand-in (see Backend.kt): the config, sign-in and the 1-yuan payout, and
// WeChat's OAuth answers for the WeChat stand-in's codes.
package backend

import java.util.UUID

class LoginApi(private val backend: Backend) {
    private val store = backend.store

    init {
        backend.route("config") { call -> config(call.user) }
        backend.page("agreement", "用户协议")
        backend.page("privacy", "隐私政策")
        backend.route("login/alipay") { call ->
            val alipayId = store.redeem(call.param("auth_code"), "alipay")
            val user = store.users.values.firstOrNull { it.alipayId == alipayId }
                ?: call.user?.takeIf { it.alipayId == null }
                ?: store.newUser()
            user.alipayId = alipayId
            session(user)
        }
        backend.route("login/wechat") { call ->
            val openid = call.param("openid").ifEmpty { throw Refused("缺少微信账号") }
            val owner = store.users.values.firstOrNull { it.wxOpenId == openid }
            val current = call.user
            if (current != null && owner != null && owner !== current) throw Refused("该微信已绑定其他账号")
            val user = current ?: owner ?: store.newUser()
            user.wxOpenId = openid
            user.nickname = call.param("nickname")
            user.headImgUrl = call.param("headimgurl")
            session(user)
        }
        backend.route("login/withdraw") { call -> payRta(call.requireUser()) }
        backend.route("rta/withdraw") { call -> payRta(call.requireUser()) }

        // WeChat's endpoint also requires appid, secret and grant_type, and its answer includes a
        // refresh_token. This stub reads only the code and gives no refresh_token.
        backend.rawRoute("sns/oauth2/access_token") { call ->
            val wxUser = try {
                store.redeem(call.param("code"), "wx")
            } catch (e: Refused) {
                return@rawRoute mapOf("errcode" to 40029, "errmsg" to "invalid code")
            }
            val accessToken = UUID.randomUUID().toString()
            // Stored tokens never expire here. WeChat's stop working after the 7200 seconds the
            // answer states.
            store.wxAccessTokens[accessToken] = "o$wxUser"
            mapOf("access_token" to accessToken, "expires_in" to 7200, "openid" to "o$wxUser", "scope" to "snsapi_userinfo")
        }
        backend.rawRoute("sns/userinfo") { call ->
            val openid = store.wxAccessTokens[call.param("access_token")]
            if (openid == null || openid != call.param("openid")) {
                mapOf("errcode" to 40001, "errmsg" to "invalid access_token")
            } else {
                // WeChat's userinfo also returns sex, province, city, country and privilege. This
                // stub gives none of them.
                mapOf("openid" to openid, "unionid" to "u$openid", "nickname" to "微信用户" + openid.takeLast(4), "headimgurl" to "")
            }
        }
    }

    private fun session(user: User) = mapOf("uid" to user.uid, "token" to user.token)

    private fun config(user: User?) = mapOf(
        "protocol_url" to backend.url + "agreement", "conceal_url" to backend.url + "privacy", "rta_money" to store.rtaMoney,
        "jump_zfb_login" to true, "is_rta_target" to store.rtaTarget, "rta_is_tx" to (user?.rtaPaid ?: false),
        "zfb_rta_switch" to store.rtaSwitch, "is_show_zfb_sign_in" to (user?.alipayId == null), "tabs" to store.tabs, "old_home" to store.oldHome, "wx_smallest_money" to store.withdraw.wxSmallestMoney,
        // The gold dialogs' ads: a full-screen ad before the double claim and on every third close
        // without it; the sign-in's switch keeps the value the app takes when none is given.
        "ad_cddn_list" to mapOf("cddn_ad_jbjljgtcfb" to 2, "cddn_ad_jbjljgtc" to 2, "cddn_ad_qdlxjtc" to 1),
        "auto_jump_time" to store.redRain.autoJump,
        "userData" to mapOf(
            "new_money_text" to store.newUserMoney, "nuser_red_desc_text" to "新人红包已到账，登录即可提现",
            "nuser_red_jb" to "+${store.newUserMoney}元", "login_btn_jb" to "登录得${store.rtaMoney}元"
        ) + guideUserData(store, user)
    ) + guideConfig(store)

    /** The 1-yuan payout to an RTA target's Alipay account: once per user. */
    private fun payRta(user: User): Map<String, String> {
        if (!store.rtaTarget) throw Refused("暂无打款资格")
        if (user.alipayId == null) throw Refused("请先绑定支付宝")
        if (user.rtaPaid) throw Refused("已打款，请勿重复领取")
        user.rtaPaid = true
        user.withdrawals.add(Withdrawal(store.rtaMoney.toDouble(), "alipay", "rta"))
        return mapOf("money" to store.rtaMoney)
    }
}
