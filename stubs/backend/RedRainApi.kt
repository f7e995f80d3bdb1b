// Part of the backend stand-in (see Backend.kt): the red-envelope rain. Each user has rounds left
// (chances), a pot in cents that fills toward the 100-yuan target, and coins won in rounds and not yet
// exchanged (100 coins make a cent). A reward video claims 2 more chances a few times a day; the
// sign-in gives a one-time gift; a round takes a chance and deals packets of coins (the round that can
// reach the target deals exactly what is missing); its result counts the packets hit; an exchange turns
// the coins into money; a full pot is withdrawn to the user's WeChat or Alipay account.
package backend

import kotlin.random.Random

class RedRainApi(backend: Backend) {
    private val rain = backend.store.redRain

    init {
        backend.route("red/home") { call ->
            val user = call.requireUser()
            val state = rain.of(user)
            mapOf(
                "chances" to state.chances, "money" to yuan(state.cents / 100.0), "target" to yuan(rain.targetCents / 100.0),
                "signed" to state.signed, "pay_type" to payType(user, state), "claim_num" to rain.adClaims - state.claims
            )
        }
        backend.route("red/home/task") { call ->
            val state = rain.of(call.requireUser())
            if (state.claims >= rain.adClaims) throw Refused("今日领取次数已用完")
            state.claims++
            state.chances += 2
            mapOf("chances" to state.chances)
        }
        backend.route("red/sign") { call ->
            val user = call.requireUser()
            val state = rain.of(user)
            var gift = 0L
            val payType = call.param("pay_type")
            if (payType.isNotEmpty() && !state.signed) {
                if (payType != "1" && payType != "2") throw Refused("请选择提现方式")
                gift = minOf(rain.signCents, rain.targetCents - state.cents)
                state.signed = true
                state.payType = payType.toInt()
                state.cents += gift
            }
            mapOf("uGold" to if (gift > 0) yuan(gift / 100.0).trimEnd('0').trimEnd('.') else "", "money" to yuan(state.cents / 100.0), "pay_type" to payType(user, state))
        }
        backend.route("red/rain/start") { call ->
            val state = rain.of(call.requireUser())
            if (state.chances <= 0) throw Refused("今日红包雨次数已用完")
            val missing = (rain.targetCents - state.cents) * 100 - state.coins
            if (missing <= 0) throw Refused("已攒满，请先提现")
            state.chances--
            state.round = deal(minOf(rain.roundCoins, missing))
            mapOf("packets" to state.round, "seconds" to rain.seconds, "chances" to state.chances)
        }
        backend.route("red/rain/result") { call ->
            val state = rain.of(call.requireUser())
            val round = state.round ?: throw Refused("红包雨已结束")
            val hits = call.param("hits").split(',').mapNotNull { it.toIntOrNull() }.filter { it in round.indices }.distinct()
            val coin = hits.sumOf { round[it] }
            state.round = null
            state.rounds++
            state.roundsToday++
            state.coins += coin
            val after = state.cents + state.coins / 100
            val stage = when {
                after >= rain.targetCents -> "finish"
                state.rounds == 1 -> "first"
                after >= rain.targetCents - 1 -> "near"
                else -> "coin"
            }
            mapOf(
                "count" to hits.size, "coin" to coin, "coins" to state.coins, "money" to yuan(state.coins / 100 / 100.0),
                "total" to yuan(state.cents / 100.0), "diff_coin" to maxOf(0L, (rain.targetCents - state.cents) * 100 - state.coins),
                "chances" to state.chances, "stage" to stage
            )
        }
        backend.route("red/exchange") { call ->
            val state = rain.of(call.requireUser())
            val gained = minOf(state.coins / 100, rain.targetCents - state.cents)
            state.cents += gained
            state.coins -= gained * 100
            mapOf("money" to yuan(gained / 100.0), "total" to yuan(state.cents / 100.0), "diff" to yuan((rain.targetCents - state.cents) / 100.0), "finished" to (state.cents >= rain.targetCents))
        }
        backend.route("withdraw/red") { call ->
            val user = call.requireUser()
            val state = rain.of(user)
            if (state.cents < rain.targetCents) throw Refused("攒满${yuan(rain.targetCents / 100.0)}元才能提现")
            val (account, kind, name) = when (call.param("pay_type")) {
                "1" -> Triple(user.wxOpenId, "wechat", "微信")
                "2" -> Triple(user.alipayId, "alipay", "支付宝")
                else -> throw Refused("请选择提现方式")
            }
            if (account == null) throw Refused("请先绑定$name")
            val money = yuan(state.cents / 100.0)
            if (call.param("prepay") != "1") {
                user.withdrawals.add(Withdrawal(state.cents / 100.0, kind, "withdraw/red:" + call.param("type")))
                state.cents = 0
            }
            mapOf("money" to money, "payType" to call.param("pay_type").toInt(), "withdraw_tips" to "已提现${money}元", "withdraw_tips1" to "提现成功", "withdraw_tips2" to "${money}元已打款至$name")
        }
    }

    /** The account the pot goes to: the one signed with, else Alipay when bound, else WeChat. */
    private fun payType(user: User, state: RedRainState) = when {
        state.signed -> state.payType
        user.alipayId == null && user.wxOpenId != null -> 1
        else -> 2
    }

    /** [coins] split at random over the round's packets. */
    private fun deal(coins: Long): List<Long> {
        val weights = List(rain.packets) { 1 + Random.nextInt(9) }
        val packets = weights.map { coins * it / weights.sum() }.toMutableList()
        packets[packets.lastIndex] += coins - packets.sum()
        return packets
    }
}
