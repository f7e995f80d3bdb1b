// Part of the backend stand-in (see Backend.kt): the 7-day sign-in. Each user signs one day a
// day: the day's payout goes to the user's Alipay account once the withdrawal checks are passed
// (a second sign-in the same day, by the store's clock, is refused), and the 7th day pays the big
// reward.
package backend

class SignInApi(backend: Backend) {
    private val store = backend.store
    private val settings = store.withdraw

    /** Each day's reward in yuan: 32 over the week, most of it on the 7th day. */
    private val rewards = listOf(1.0, 0.5, 0.5, 0.5, 0.5, 1.0, 28.0)

    init {
        backend.route("sign/info") { call -> info(call.requireUser()) }
        backend.route("sign/withdraw") { call -> withdraw(call) }
    }

    private fun info(user: User): Map<String, Any?> {
        val state = user.signIn
        val today = if (state.lastDate == store.today()) state.days else state.days + 1
        val days = (1..7).map { day ->
            mapOf(
                "day" to day, "money" to rewards[day - 1], "is_today" to (day == today), "is_signed" to if (day <= state.days) 1 else 0,
                "jlsp_num" to 1, "type" to "sign", "withdraw_id" to "sign$day",
                "is_verify_phone" to settings.needsPhone(user), "is_verify_captcha" to settings.needsCaptcha(user),
                "captcha_id" to settings.captchaId, "verify_mode" to "MODE_CAPTCHA"
            )
        }
        return mapOf("daily_gold" to days, "signed_finish" to (state.days >= 7), "bind_ali" to (user.alipayId != null))
    }

    /** The next day's payout to Alipay; with prepay "1" its check alone. */
    private fun withdraw(call: Call): Map<String, Any?> {
        val user = call.requireUser()
        val state = user.signIn
        if (state.lastDate == store.today()) throw Refused("今日已签到，明天再来吧")
        if (state.days >= 7) throw Refused("签到已全部完成")
        val day = state.days + 1
        if (call.param("withdraw_id") != "sign$day") throw Refused("签到日期有误")
        if (call.param("pay_type") != "2" || user.alipayId == null) throw Refused("请先绑定支付宝")
        val money = rewards[day - 1]
        if (call.param("prepay") == "1") return mapOf("money" to yuan(money))
        if (settings.needsCaptcha(user) || settings.needsPhone(user)) throw Refused("请先完成验证")
        state.days = day
        state.lastDate = store.today()
        user.withdrawals.add(Withdrawal(money, "alipay", "sign:$day"))
        return mapOf("money" to yuan(money), "payType" to 2, "withdraw_tips1" to "第${day}天签到成功", "withdraw_tips2" to "${yuan(money)}元已打款至支付宝")
    }
}
