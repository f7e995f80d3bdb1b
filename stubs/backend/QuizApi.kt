// Part of the backend stand-in (see Backend.kt): the idiom quiz. It ships a small set of idiom
// questions and checks answers against them; it keeps each player's level, energy (lives that come
// back one per lifeSeconds up to maxLives, or by a claim), red packets, daily sign-in money and the
// limited-time challenge (sign-up, levels passed until it ends, its money paid to the balance).
package backend

import java.util.Locale
import java.util.WeakHashMap

/** One idiom with a blank, the characters to fill it with, the right one and what it means. */
class IdiomQuestion(val id: String, val title: String, val options: List<String>, val answer: String, val analysis: String)

/** The idioms the quiz asks, in order; after the last it starts again. */
val idiomQuestions = listOf(
    IdiomQuestion("q1", "画龙点＿", listOf("睛", "晴", "精", "请"), "睛", "比喻在关键处用几句话点明要旨，使内容更加生动有力。"),
    IdiomQuestion("q2", "守株待＿", listOf("免", "兔", "虎", "鹿"), "兔", "比喻死守经验，不知变通，或妄想不劳而获。"),
    IdiomQuestion("q3", "亡羊补＿", listOf("牛", "牢", "窗", "墙"), "牢", "丢了羊再修补羊圈，比喻出了问题以后想办法补救。"),
    IdiomQuestion("q4", "井底之＿", listOf("蛙", "蛇", "鱼", "龟"), "蛙", "比喻见识狭窄的人。"),
    IdiomQuestion("q5", "对牛弹＿", listOf("瑟", "筝", "琴", "笛"), "琴", "比喻对不懂道理的人讲道理，白费口舌。"),
    IdiomQuestion("q6", "掩耳盗＿", listOf("钟", "铃", "铛", "锣"), "铃", "比喻自己欺骗自己，明明掩盖不了的事偏要设法掩盖。")
)

/** The quiz's settings. Money is in yuan. */
class QuizSettings {
    var maxLives = 5
    var lifeSeconds = 300
    /** Video claims of energy a day, and the lives one gives. */
    var videoClaims = 3
    var videoLives = 2
    /** Right answers in a row that earn a pass red packet, and what it holds. */
    var redEvery = 3
    var passRedMoney = 0.05
    /** Red packets to open each day, and what each holds. */
    var dayReds = 3
    var openRedMoney = 0.1
    /** Right answers a day the withdrawal task needs. */
    var dailyNeed = 10
    var challengeSeconds = 86400
    /** What each level passed in the challenge pays; a challenge pays at most 1000. */
    var levelMoney = 1.0
    val signMoney = listOf(0.1, 0.2, 0.3, 0.4, 0.5, 0.6, 1.0)
}

/** The end of a challenge: [money] paid for [levels] passed. */
class ChallengeResult(val money: Double, val levels: Int)

/** A player's quiz state. */
class QuizState(lives: Int) {
    var level = 1
    var lives = lives
    /** When the next life started coming back (while below the maximum). */
    var lifeSince = System.currentTimeMillis()
    var videoClaimsUsed = 0
    var rightInRow = 0
    var passReds = 0
    var rightToday = 0
    val openedReds = HashSet<Int>()
    var signedDays = 0
    var signedToday = false
    var guideSeen = false
    var resumes = 0
    /** The running challenge's end (0 when none runs), the levels passed in it, challenges done. */
    var challengeEnds = 0L
    var challengeLevels = 0
    var challenges = 0
    var result: ChallengeResult? = null
}

/** The quiz's settings and each player's state, by uid. */
class QuizData {
    val settings = QuizSettings()
    private val states = HashMap<String, QuizState>()

    fun state(user: User): QuizState = states.getOrPut(user.uid) { QuizState(settings.maxLives) }
}

private val quizData = WeakHashMap<Store, QuizData>()

/** The quiz data this store holds. */
val Store.quiz: QuizData
    get() = synchronized(quizData) { quizData.getOrPut(this) { QuizData() } }

class QuizApi(private val backend: Backend) {
    private val store = backend.store
    private val settings get() = store.quiz.settings

    private fun state(user: User) = store.quiz.state(user)

    init {
        backend.route("quiz/home") { call -> home(call.requireUser()) }
        backend.route("fetchDefaultS") { _ -> mapOf("broadcastList" to broadcasts()) }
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
            "cgadopt" to 0, "ctivity_rules_link" to "", "bind_phone" to (user.account.phone != null),
            "is_task_tip" to false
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
            "user_profile" to mapOf("close_red_num" to 0),
            "questions" to mapOf("id" to q.id, "question_num" to state.level, "title" to q.title, "options" to q.options)
        )
    }

    /** Lives come back one per lifeSeconds while below the maximum. */
    private fun refill(state: QuizState) {
        val now = System.currentTimeMillis()
        while (state.lives < settings.maxLives && now - state.lifeSince >= settings.lifeSeconds * 1000L) {
            state.lives++
            state.lifeSince += settings.lifeSeconds * 1000L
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

    private fun round(money: Double) = Math.round(money * 100) / 100.0

    private fun yuan(money: Double) = String.format(Locale.ROOT, "%.2f", money)
}
