// Part of the backend stand-in (see Backend.kt): the nine-grid lotteries. The cash lottery gives
// each user some draws a day; a draw picks a prize by the configured weights, spends a draw and grants
// the prize (gold, cash to the balance that the nine-grid withdrawal pays out, or a lucky gift that
// its reward video opens); a reward video adds draws, and the gold dialog may double the last gold
// won. The Alipay pay-to-draw lottery sells a draw per order: the app gets an order, Alipay's notify
// marks it paid, and only a paid, unused order allows a draw. It also lists recent wins (newest
// first) for the marquees and counts the lottery withdrawals of the daily cash task.
package backend

import java.util.WeakHashMap
import kotlin.random.Random

private val lotteryData = WeakHashMap<Store, LotterySettings>()

/** The lottery data this store holds. */
val Store.lottery: LotterySettings
    get() = synchronized(lotteryData) { lotteryData.getOrPut(this) { LotterySettings(this) } }

class LotteryApi(private val backend: Backend) {
    private val store = backend.store
    private val data get() = store.lottery

    init {
        backend.route("lottery/info") { call ->
            val state = data.user(call.requireUser())
            mapOf(
                "list" to cells(data.prizes), "lunbo" to data.wins.takeLast(10).reversed().map { mapOf("text" to it) }, "cxjdj_num" to state.draws,
                "lingqu_ad_num" to data.videoDraws, "lingqu_ad_type" to if (data.videoDraws > 0) 1 else 0
            )
        }
        backend.route("lottery/draw") { call ->
            val user = call.requireUser()
            val state = data.user(user)
            if (state.draws <= 0) throw Refused("今日抽奖次数已用完")
            val i = pick(data.prizes)
            val prize = data.prizes[i]
            state.draws--
            state.drawn++
            val result = mutableMapOf<String, Any?>("index" to RING[i], "type" to prize.type, "cxjdj_num" to state.draws)
            when (prize.type) {
                1 -> {
                    state.lastGold = prize.amount.toInt()
                    user.gold += state.lastGold
                    result["gold"] = state.lastGold
                }
                2 -> result["tixian_gui_ze"] = win(user, prize.amount)
                else -> state.gift = prize.amount.toInt()
            }
            data.wins.add("用户${user.uid.takeLast(4)}抽中了${prize.title}")
            result
        }
        backend.route("lottery/video") { call ->
            val user = call.requireUser()
            val state = data.user(user)
            if (call.param("code") == "20081") {
                state.draws += data.videoDraws
                return@route mapOf("draws" to state.draws)
            }
            if (state.gift <= 0) throw Refused("礼包已领取")
            user.gold += state.gift
            mapOf("gold" to state.gift.toString(), "user_gold" to user.gold.toString()).also { state.gift = 0 }
        }
        backend.route("gold/double") { call ->
            val user = call.requireUser()
            val state = data.user(user)
            if (state.lastGold <= 0) throw Refused("金币已翻倍领取")
            user.gold += state.lastGold
            mapOf("gold" to state.lastGold.toString(), "user_gold" to user.gold.toString()).also { state.lastGold = 0 }
        }
        backend.route("lottery/daily_task") { call ->
            val user = call.requireUser()
            val done = user.withdrawals.count { it.reason.startsWith("withdraw/nine_lottery") }
            mapOf("xjdrwtx" to mapOf(
                "finish_num" to minOf(done, data.taskWithdrawals), "need_num" to data.taskWithdrawals,
                "is_tx" to user.withdrawals.any { it.reason == "withdraw/task:xjdrwtx" }
            ))
        }
        backend.route("lottery/zfb/info") { call ->
            val user = call.requireUser()
            val left = data.paidDraws - data.user(user).paidDraws
            mapOf(
                "pay_status" to if (paidOrder(user) != null) 1 else 0, "list" to cells(data.paidPrizes),
                "czList" to data.paidWins.takeLast(10).reversed().map { mapOf("text" to it) },
                "btn_jb_text" to "最高抽88元现金", "zf_text" to "支付${data.price}元抽奖", "is_last_one" to (left <= 1),
                "guize_text" to "<b>活动规则</b><br/>1. 每次抽奖需支付${data.price}元，必中现金；<br/>2. 每人可参与${data.paidDraws}次；<br/>3. 奖金抽中后提现到支付宝。"
            )
        }
        backend.route("lottery/zfb/pay") { call ->
            val user = call.requireUser()
            if (data.user(user).paidDraws >= data.paidDraws) throw Refused("您已参与过本活动")
            val no = "LOTTERY" + (data.orders.size + 1)
            data.orders[no] = LotteryOrder(user.uid)
            // Alipay's app-pay order string carries app_id, charset, timestamp, version, sign_type
            // and a sign, with out_trade_no, total_amount and subject inside a biz_content JSON.
            // This stub's string has no sign and puts those fields at the top level.
            mapOf("payInfo" to "app_id=walk&method=alipay.trade.app.pay&out_trade_no=$no&total_amount=${data.price}&subject=支付抽现金")
        }
        backend.route("alipay/notify") { call ->
            val order = data.orders[call.param("out_trade_no")] ?: throw Refused("订单不存在")
            if (call.param("trade_status") == "TRADE_SUCCESS") order.paid = true
            "success"
        }
        backend.route("lottery/zfb/draw") { call ->
            val user = call.requireUser()
            val order = paidOrder(user) ?: throw Refused("请先支付后再抽奖")
            order.used = true
            data.user(user).apply { paidDraws++; paidToday++ }
            val i = pick(data.paidPrizes)
            data.paidWins.add("用户${user.uid.takeLast(4)}抽中了${data.paidPrizes[i].title}")
            mapOf("index" to RING[i], "tixian_gui_ze" to win(user, data.paidPrizes[i].amount))
        }
        backend.rawRoute("lottery/img") { call -> backend.image(IMAGES[call.param("type").toIntOrNull()] ?: "lottery_start") }
    }

    private fun paidOrder(user: User) = data.orders.values.firstOrNull { it.uid == user.uid && it.paid && !it.used }

    /** The nine cells: the prizes round the ring, the start in the centre. */
    private fun cells(prizes: List<LotteryPrize>) = (0 until 9).map { cell ->
        val prize = prizes.getOrNull(RING.indexOf(cell))
        mapOf("title" to (prize?.title ?: "抽奖"), "pic" to "${backend.url}lottery/img?type=${prize?.type ?: 0}")
    }

    /** The index of a prize, picked by weight. */
    private fun pick(prizes: List<LotteryPrize>): Int {
        var n = Random.nextInt(prizes.sumOf { it.weight }.coerceAtLeast(1))
        return prizes.indexOfFirst { n -= it.weight; n < 0 }.coerceAtLeast(0)
    }

    /** Cash won: it goes to the balance, and the withdrawal of it (to Alipay, checked first, a video first where asked) is answered. */
    private fun win(user: User, money: Double): Map<String, Any?> {
        user.balance = Math.round((user.balance + money) * 100) / 100.0
        val settings = store.withdraw
        return mapOf(
            "withdraw_id" to "lottery${user.withdrawals.size + 1}", "money" to yuan(money),
            "pay_type" to 2, "prepay" to 1, "type" to "nine_lottery", "bind_zfb" to (user.alipayId != null), "bind_wx" to (user.wxOpenId != null),
            "is_verify_captcha" to settings.needsCaptcha(user), "is_verify_phone" to settings.needsPhone(user), "captcha_id" to settings.captchaId,
            "isNeedWithdrawVideo" to settings.videoRequired
        )
    }

    companion object {
        /** The cells round the 3x3 grid, clockwise from the top left; 4 is the centre. */
        val RING = listOf(0, 1, 2, 5, 8, 7, 6, 3)

        /** The cells' placeholder images by prize kind: the start, gold, cash, the gifts. */
        val IMAGES = mapOf(0 to "lottery_start", 1 to "lottery_gold", 2 to "lottery_cash", 3 to "lottery_gift", 4 to "lottery_gift")
    }
}
