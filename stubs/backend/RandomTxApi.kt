// Part of the backend stand-in (see Backend.kt): the home header's cash-daily random withdrawal and
// the RTA target check. Each user has a random amount on offer (under an offer id); paying it out to
// the user's Alipay account records the withdrawal and puts a new amount on offer, up to a few a
// day. The RTA check answers whether the user is a target of the 1-yuan payout (LoginApi pays it).
package backend

/** How many cash-daily payouts a user may take a day. */
const val CASH_DAILY_TIMES = 3

/** The home header's cash-daily task of [user]: the offer and the checks its payout needs. */
fun cashDailyTask(store: Store, user: User): Map<String, Any?> {
    val offer = user.randomTx.apply { dayOf(store.today()) }
    return mapOf(
        "task_id" to "cash_daily", "type" to "zfblxj", "title" to "现金天天领", "times" to 0,
        "remain_num" to CASH_DAILY_TIMES - offer.paid, "money" to yuan(offer.money), "withdraw_id" to offer.offerId.toString(),
        "bind_zfb" to (user.alipayId != null), "is_verify_phone" to store.withdraw.needsPhone(user),
        "is_verify_captcha" to store.withdraw.needsCaptcha(user), "captcha_id" to store.withdraw.captchaId, "verify_mode" to "MODE_CAPTCHA"
    )
}

class RandomTxApi(backend: Backend) {
    private val store = backend.store

    init {
        backend.route("withdraw/random") { call -> withdraw(call) }
        backend.route("rta/verify") { call ->
            call.requireUser()
            mapOf("is_rta_target" to store.rtaTarget)
        }
    }

    /** The payout of the offer sent, to Alipay; with prepay "1" only its check. */
    private fun withdraw(call: Call): Map<String, Any?> {
        val user = call.requireUser()
        val offer = user.randomTx.apply { dayOf(store.today()) }
        if (offer.paid >= CASH_DAILY_TIMES) throw Refused("今日领取已达上限，请明日再来~")
        if (call.param("withdraw_id") != offer.offerId.toString() || call.param("money") != yuan(offer.money)) throw Refused("该现金已领取")
        if (call.param("pay_type") != "2" || user.alipayId == null) throw Refused("请先绑定支付宝")
        val money = yuan(offer.money)
        if (call.param("prepay") == "1") return mapOf("money" to money)
        if (store.withdraw.needsCaptcha(user) || store.withdraw.needsPhone(user)) throw Refused("请先完成验证")
        user.withdrawals.add(Withdrawal(offer.money, "alipay", "random:" + call.param("type")))
        offer.paid++
        offer.next()
        return mapOf(
            "money" to money, "payType" to 2, "withdraw_tips" to "已提现${money}元",
            "withdraw_tips1" to "提现成功", "withdraw_tips2" to "${money}元已打款至支付宝"
        )
    }
}
