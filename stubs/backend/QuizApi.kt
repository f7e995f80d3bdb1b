// Part of the backend stand-in (see Backend.kt): the idiom quiz. It ships a small set of idiom
// questions and checks answers against them; it keeps each player's level, energy (lives that come
// back one per lifeSeconds up to maxLives, or by a claim), red packets, daily sign-in money and the
// limited-time challenge (sign-up, levels passed until it ends, its money paid to the balance);
// the game tasks and their claims, the ranking by levels passed, the quiz wallet's withdrawal rules
// by level, and the lottery wheel (draws a day, a cooldown, weighted prizes claimed once).
package backend

import java.util.WeakHashMap
import kotlin.random.Random

/** The idioms the quiz asks, in order; after the last it starts again. */
val idiomQuestions = listOf(
    IdiomQuestion("q1", "画龙点＿", listOf("睛", "晴", "精", "请"), "睛", "比喻在关键处用几句话点明要旨，使内容更加生动有力。"),
    IdiomQuestion("q2", "守株待＿", listOf("免", "兔", "虎", "鹿"), "兔", "比喻死守经验，不知变通，或妄想不劳而获。"),
    IdiomQuestion("q3", "亡羊补＿", listOf("牛", "牢", "窗", "墙"), "牢", "丢了羊再修补羊圈，比喻出了问题以后想办法补救。"),
    IdiomQuestion("q4", "井底之＿", listOf("蛙", "蛇", "鱼", "龟"), "蛙", "比喻见识狭窄的人。"),
    IdiomQuestion("q5", "对牛弹＿", listOf("瑟", "筝", "琴", "笛"), "琴", "比喻对不懂道理的人讲道理，白费口舌。"),
    IdiomQuestion("q6", "掩耳盗＿", listOf("钟", "铃", "铛", "锣"), "铃", "比喻自己欺骗自己，明明掩盖不了的事偏要设法掩盖。")
)

private val quizData = WeakHashMap<Store, QuizData>()

/** The quiz data this store holds. */
val Store.quiz: QuizData
    get() = synchronized(quizData) { quizData.getOrPut(this) { QuizData(this) } }

class QuizApi(private val backend: Backend) {
    private val store = backend.store
    private val settings get() = store.quiz.settings

    private fun state(user: User) = store.quiz.state(user)

    init {
        backend.route("quiz/home") { call -> home(call.requireUser()) }
        backend.page("quiz/rule", "闯关活动规则")
        backend.page("quiz/energy", "如何获得体力")
        backend.route("fetchRollingInfo") { _ -> mapOf("broadcastList" to broadcasts()) }
        backend.route("challenge/signup") { call ->
            val user = call.requireUser()
            val state = state(user)
            if (state.challengeEnds == 0L) {
                user.account.signedUp = true
                state.challengeEnds = System.currentTimeMillis() + settings.challengeSeconds * 1000L
                state.challengeLevels = 0
            }
            mapOf("bm_is_success" to "1", "signed_up" to true, "text" to "报名成功")
        }
        backend.route("quiz/challenge_result") { call ->
            val result = settle(call.requireUser()).result ?: throw Refused("暂无挑战结果")
            mapOf("bm_cg_status" to if (result.money > 0) 5 else 2, "money" to yuan(result.money), "cg_num" to result.levels)
        }
        backend.route("quiz/signin_info") { call -> signInfo(state(call.requireUser())) }
        backend.route("quiz/signin") { call ->
            val user = call.requireUser()
            val state = state(user)
            if (state.signedToday) throw Refused("今日已签到")
            if (state.signedDays >= settings.signMoney.size) throw Refused("签到已完成")
            val money = settings.signMoney[state.signedDays]
            state.signedDays++
            state.signedToday = true
            user.balance = round(user.balance + money)
            mapOf("money" to yuan(money))
        }
        backend.route("quiz/take_lives") { call ->
            val state = state(call.requireUser())
            refill(state)
            if (state.videoClaimsUsed >= settings.videoClaims) throw Refused("可领取的体力值已领取完毕！")
            state.videoClaimsUsed++
            state.lives += settings.videoLives
            live(state)
        }
        backend.route("quiz/alipay_auth") { call ->
            val user = call.requireUser()
            // Alipay's login auth string for its SDK also carries app_id, pid, biz_type,
            // product_id, auth_type, sign_type and a sign. This stub's string has none of them.
            mapOf("auth_str" to "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&scope=kuaijie&target_id=${user.uid}")
        }
        backend.route("quiz/page") { call ->
            val user = call.requireUser()
            val state = state(user)
            mapOf(
                "remove_red_num" to settings.dayReds - state.openedReds.size, "withdrawalLimit" to yuan(user.balance),
                "live" to live(state), "rule" to rules()
            )
        }
        backend.route("quiz/progress") { call ->
            val user = call.requireUser()
            mapOf("user_live" to live(state(user)), "question" to question(user), "pass_red" to state(user).passReds)
        }
        backend.route("quiz/submit") { call -> submit(call) }
        backend.route("quiz/report_status") { call ->
            state(call.requireUser()).resumes++
            null
        }
        backend.route("quiz/red_list") { call ->
            val state = state(call.requireUser())
            mapOf("list" to (1..settings.dayReds).map { mapOf("index" to it, "status" to if (it in state.openedReds) 0 else 1) })
        }
        backend.route("quiz/pass_red") { call ->
            val user = call.requireUser()
            val state = state(user)
            val count = call.param("count").toIntOrNull() ?: 0
            if (count <= 0 || count > state.passReds) throw Refused("暂无可领取的红包")
            state.passReds -= count
            pay(user, count * settings.passRedMoney)
        }
        backend.route("quiz/open_red") { call ->
            val user = call.requireUser()
            val state = state(user)
            val index = call.param("count").toIntOrNull() ?: 0
            if (index !in 1..settings.dayReds || !state.openedReds.add(index)) throw Refused("今日红包已拆完，请明日再来")
            pay(user, settings.openRedMoney)
        }
        backend.route("quiz/daily_task") { call ->
            val state = state(call.requireUser())
            mapOf("xjdrwtx" to mapOf("finish_num" to minOf(state.rightToday, settings.dailyNeed), "need_num" to settings.dailyNeed, "is_tx" to false))
        }
        backend.route("quiz/add_life") { call ->
            val state = state(call.requireUser())
            refill(state)
            state.lives++
            live(state)
        }
        backend.route("quiz/tasks") { call ->
            val user = call.requireUser()
            val tab = call.param("type").toIntOrNull() ?: 1
            mapOf("taskList" to tasks.filter { it.tab == tab }.map {
                mapOf("id" to it.id, "type" to it.type, "title" to "${it.title}（${yuan(it.money)}元）", "status" to status(user, it))
            })
        }
        backend.route("quiz/task_reward") { call ->
            val user = call.requireUser()
            val task = tasks.firstOrNull { it.id == call.param("id") } ?: throw Refused("任务不存在")
            when (status(user, task)) {
                0 -> throw Refused("任务未完成")
                2 -> throw Refused("奖励已领取")
            }
            (if (task.tab == 1) state(user).claimedToday else state(user).claimedTasks).add(task.id)
            pay(user, task.money)
        }
        backend.route("quiz/rank") { call ->
            val me = call.requireUser()
            val ranked = store.users.values.sortedByDescending { state(it).level }
            mapOf("list" to ranked.take(3).map { mapOf("nickname" to name(it), "head_img" to it.headImgUrl, "pass_num" to state(it).level - 1) },
                "my_rank" to ranked.indexOf(me) + 1, "my_pass" to state(me).level - 1)
        }
        backend.route("quiz/wallet") { call -> wallet(call.requireUser()) }
        backend.route("quiz/wallet_withdraw") { call -> walletWithdraw(call) }
        backend.route("withdraw/records") { call ->
            val ways = mapOf("wechat" to "微信", "alipay" to "支付宝", "bank" to "银行卡")
            call.requireUser().withdrawals.reversed().map { mapOf("money" to yuan(it.money), "way" to (ways[it.account] ?: it.account)) }
        }
        backend.route("quiz/lottery_page") { call ->
            val state = state(call.requireUser())
            mapOf("cj_surplus_count" to settings.lotteryDraws - state.draws, "cd_time" to cooldown(state), "is_not_skip_ad" to false)
        }
        backend.route("quiz/lottery_draw") { call ->
            val user = call.requireUser()
            val state = state(user)
            if (state.draws >= settings.lotteryDraws) throw Refused("今日抽奖次数已用完")
            if (cooldown(state) > 0) throw Refused("${cooldown(state)}s后可抽")
            var pick = Random.nextInt(settings.wheel.sumOf { it.weight })
            val prize = settings.wheel.first { pick -= it.weight; pick < 0 }
            state.draws++
            state.lastDraw = System.currentTimeMillis()
            state.prize = prize
            state.prizeToken = "wheel:${user.uid}:${state.draws}"
            mapOf("jp_pos" to prize.pos, "energy" to prize.energy, "is_double" to if (prize.energy > 0) 1 else 0, "jp_str" to state.prizeToken)
        }
        backend.route("quiz/lottery_submit") { call ->
            val user = call.requireUser()
            val state = state(user)
            val prize = state.prize?.takeIf { call.param("jp_str") == state.prizeToken } ?: throw Refused("奖励已领取")
            state.prize = null
            refill(state)
            state.lives += prize.energy * (if (call.param("is_double") == "1") 2 else 1)
            if (prize.pos == 2) state.speedUntil = System.currentTimeMillis() + settings.speedUpSeconds * 1000L
            if (prize.pos == 7) pay(user, settings.wheelRedMoney)
            live(state)
        }
        backend.route("quiz/guide") { call ->
            val state = state(call.requireUser())
            if (call.param("type") == "set") state.guideSeen = true
            mapOf("is_guide" to if (state.guideSeen) 1 else 0)
        }
    }

    private fun home(user: User): Map<String, Any?> {
        val state = settle(user)
        val running = state.challengeEnds != 0L
        val status = when {
            running -> 2
            state.challenges == 0 -> 1
            else -> 3
        }
        val missing = (store.withdraw.wxSmallestMoney.toDouble() - user.balance).coerceAtLeast(0.0)
        return mapOf(
            "bmCgStatus" to status, "bm_count" to state.challenges, "live" to live(state), "withdrawalLimit" to yuan(user.balance),
            "cgingInfo" to if (running) mapOf(
                "remainingTime" to ((state.challengeEnds - System.currentTimeMillis() + 999) / 1000).coerceAtLeast(0),
                "sjjsb_time" to 0, "cgNum" to state.challengeLevels
            ) else null,
            "drawRule" to mapOf("money" to "0", "num" to 0, "routine_money" to yuan(missing)),
            "cgadopt" to 0, "ctivity_rules_link" to backend.url + "quiz/rule", "bind_phone" to (user.account.phone != null),
            "is_task_tip" to tasks.any { status(user, it) == 1 }
        )
    }

    /** Ends a challenge whose time is up: its money goes to the balance and it is kept as the result. */
    private fun settle(user: User): QuizState {
        val state = state(user)
        if (state.challengeEnds != 0L && System.currentTimeMillis() >= state.challengeEnds) {
            val money = minOf(state.challengeLevels * settings.levelMoney, 1000.0)
            state.result = ChallengeResult(money, state.challengeLevels)
            user.balance = round(user.balance + money)
            state.challengeEnds = 0L
            state.challenges++
            user.account.signedUp = false
        }
        return state
    }

    private fun submit(call: Call): Map<String, Any?> {
        val user = call.requireUser()
        val state = settle(user)
        val question = idiomQuestions[(state.level - 1) % idiomQuestions.size]
        if (call.param("id") != question.id) throw Refused("题目已更新，请重新作答")
        refill(state)
        if (state.lives <= 0) throw Refused("体力不足")
        val right = call.param("option") == question.answer
        if (right) {
            state.level++
            state.rightToday++
            if (state.challengeEnds != 0L) state.challengeLevels++
            if (++state.rightInRow % settings.redEvery == 0) state.passReds++
        } else {
            if (state.lives == settings.maxLives) state.lifeSince = System.currentTimeMillis()
            state.lives--
            state.rightInRow = 0
        }
        return mapOf(
            "isRight" to right, "answer" to question.answer, "analysis" to question.analysis, "user_live" to live(state),
            "withdraw_rule_msg" to "今日答对<font color='#F0393A'>${minOf(state.rightToday, settings.dailyNeed)}/${settings.dailyNeed}</font>题可提现",
            "question" to question(user), "pass_red" to state.passReds
        )
    }

    /** The question at the player's level, with the player's state. */
    private fun question(user: User): Map<String, Any?> {
        val state = state(user)
        val q = idiomQuestions[(state.level - 1) % idiomQuestions.size]
        return mapOf(
            "live" to live(state), "remove_red_num" to settings.dayReds - state.openedReds.size, "withdrawal_limit" to yuan(user.balance),
            "user_profile" to mapOf("close_red_num" to 0), "ti_li_url" to backend.url + "quiz/energy",
            "questions" to mapOf("id" to q.id, "question_num" to state.level, "title" to q.title, "options" to q.options)
        )
    }

    /** Lives come back one per lifeSeconds while below the maximum. */
    private fun refill(state: QuizState) {
        val now = System.currentTimeMillis()
        val step = settings.lifeSeconds * (if (now < state.speedUntil) 500L else 1000L)
        while (state.lives < settings.maxLives && now - state.lifeSince >= step) {
            state.lives++
            state.lifeSince += step
        }
        if (state.lives >= settings.maxLives) state.lifeSince = now
    }

    private fun live(state: QuizState): Map<String, Any?> {
        refill(state)
        val next = if (state.lives >= settings.maxLives) -1 else
            (settings.lifeSeconds - (System.currentTimeMillis() - state.lifeSince) / 1000).toInt().coerceAtLeast(0)
        return mapOf(
            "lives" to state.lives, "next_live_time" to next, "free_power_num" to 0, "free_power_num_admin" to "0",
            "video_day_num" to settings.videoClaims - state.videoClaimsUsed, "video_num" to settings.videoLives
        )
    }

    private fun signInfo(state: QuizState): Map<String, Any?> {
        val today = if (state.signedToday) state.signedDays else state.signedDays + 1
        return mapOf(
            "signed_finish" to (state.signedDays >= settings.signMoney.size),
            "daily_gold" to settings.signMoney.mapIndexed { i, money ->
                mapOf("day" to i + 1, "money" to yuan(money), "is_today" to (i + 1 == today), "is_signed" to if (i < state.signedDays) 1 else 0)
            }
        )
    }

    /** Pays [money] to the balance: the red packet's answer. */
    private fun pay(user: User, money: Double): Map<String, Any?> {
        user.balance = round(user.balance + money)
        val missing = (store.withdraw.wxSmallestMoney.toDouble() - user.balance).coerceAtLeast(0.0)
        return mapOf("red" to yuan(money), "balance" to yuan(user.balance), "difference" to yuan(missing))
    }

    /** The latest withdrawals of all users, newest first. */
    private fun broadcasts() = store.users.values.flatMap { u -> u.withdrawals.map { u to it } }.takeLast(10).reversed()
        .map { (u, w) -> mapOf("nickname" to (u.nickname ?: "用户" + u.uid.takeLast(4)), "money" to yuan(w.money)) }

    private fun rules() = "1. 每答错一题消耗1点体力，体力每${settings.lifeSeconds / 60}分钟恢复1点，最多${settings.maxLives}点。<br/>" +
        "2. 连续答对${settings.redEvery}题可领取闯关红包。<br/>3. 每日可拆${settings.dayReds}个红包。"

    private val tasks = listOf(
        GameTask("sign", 1, 1, "每日签到", 0.1) { _, s -> s.signedToday },
        GameTask("right5", 1, 2, "今日答对5题", 0.1) { _, s -> s.rightToday >= 5 },
        GameTask("right10", 1, 4, "今日答对10题", 0.2) { _, s -> s.rightToday >= 10 },
        GameTask("level10", 2, 7, "累计闯过10关", 0.5) { _, s -> s.level > 10 },
        GameTask("withdraw", 2, 8, "在钱包提现一次", 0.3) { _, s -> s.walletWithdrawn.isNotEmpty() }
    )

    /** A task's status: 0 to do, 1 to claim, 2 claimed (a daily task, of tab 1, today). */
    private fun status(user: User, task: GameTask) = when {
        task.id in (if (task.tab == 1) state(user).claimedToday else state(user).claimedTasks) -> 2
        task.done(user, state(user)) -> 1
        else -> 0
    }

    private fun name(user: User) = user.nickname ?: "用户" + user.uid.takeLast(4)

    private fun cooldown(state: QuizState) =
        (settings.lotteryCooldown - (System.currentTimeMillis() - state.lastDraw) / 1000).toInt().coerceAtLeast(0)

    /** A rule's status: 1 answer more, 2 may withdraw, 3 withdrawn. */
    private fun ruleStatus(state: QuizState, rule: WalletRule) = when {
        rule.id in state.walletWithdrawn -> 3
        state.level - 1 >= rule.levels -> 2
        else -> 1
    }

    private fun wallet(user: User): Map<String, Any?> {
        val state = settle(user)
        val home = home(user)
        val withdraw = store.withdraw
        return mapOf(
            "money" to yuan(user.balance), "bmCgStatus" to home["bmCgStatus"], "bind_wx" to (user.wxOpenId != null), "bind_zfb" to (user.alipayId != null),
            "lives" to state.lives, "video_day_num" to settings.videoClaims - state.videoClaimsUsed, "free_power_num_admin" to "0",
            "day_video_get_life_value" to settings.videoLives, "ctivity_rules_link" to backend.url + "quiz/rule",
            "level_withdraw" to mapOf(
                "title" to "已闯${state.level - 1}关", "desc" to "闯关越多，可提现的金额越大",
                "rule_list" to settings.walletRules.map {
                    mapOf(
                        "withdraw_id" to it.id, "money" to yuan(it.money), "withdraw_status" to ruleStatus(state, it), "jlsp_num" to if (it.video) 1 else 0,
                        "is_verify_phone" to if (withdraw.needsPhone(user)) 1 else 0,
                        "is_verify_captcha" to withdraw.needsCaptcha(user), "captcha_id" to withdraw.captchaId, "verify_mode" to "MODE_CAPTCHA"
                    )
                }
            )
        )
    }

    /** A wallet withdrawal by rule; stage "1" only checks it may, "2" pays it out. */
    private fun walletWithdraw(call: Call): Map<String, Any?> {
        val user = call.requireUser()
        val state = settle(user)
        val rule = settings.walletRules.firstOrNull { it.id == call.param("withdraw_id") } ?: throw Refused("提现规则不存在")
        if (ruleStatus(state, rule) != 2) throw Refused(if (ruleStatus(state, rule) == 3) "该档位已提现" else "闯关数不足")
        val (account, kind, name) = if (call.param("pay_type") == "1") Triple(user.wxOpenId, "wechat", "微信") else Triple(user.alipayId, "alipay", "支付宝")
        if (account == null) throw Refused("请先绑定$name")
        if (rule.money > user.balance + 0.001) throw Refused("账户余额不足")
        val result = mapOf("money" to yuan(rule.money), "payType" to if (kind == "wechat") 1 else 2, "withdraw_tips" to "已提现${yuan(rule.money)}元至$name")
        if (call.param("stage") != "2") return result
        val withdraw = store.withdraw
        if (withdraw.needsCaptcha(user) || withdraw.needsPhone(user)) throw Refused("请先完成验证")
        user.balance = round(user.balance - rule.money)
        user.withdrawals.add(Withdrawal(rule.money, kind, "quiz_wallet:" + rule.id))
        state.walletWithdrawn.add(rule.id)
        return result
    }

    private fun round(money: Double) = Math.round(money * 100) / 100.0
}
