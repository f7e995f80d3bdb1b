// Part of the backend stand-in (see Backend.kt): the new home page. It holds the home's daily tasks
// and each user's claims of them today; the page answer is computed from the user's gold, balance,
// steps and tasks. A task's status is 0 to do, 1 done (its work is done today, read off the
// stand-in's state) and not yet claimed, 2 claimed.
package backend

import kotlin.random.Random

/** The video page's reward, and how many claims finish its daily task. */
const val DP_GOLD = 30
const val DP_TASK_TIMES = 3

/** The steps the walk task asks for. */
const val WALK_STEPS = 3000

class HomeApi(private val backend: Backend) {
    private val store = backend.store

    /** The tasks every user gets, in the order the page lists them. */
    val tasks = mutableListOf(
        HomeTaskDef("sign", "sign", "每日签到", 100),
        HomeTaskDef("walk", "walk", "走满3000步", 200),
        HomeTaskDef("answer", "answer", "答题闯关", 300),
        HomeTaskDef("lottery", "lottery", "幸运抽奖", 150),
        HomeTaskDef("redrain", "redrain", "红包雨", 100),
        HomeTaskDef("zfb_lottery", "zfb_lottery", "支付宝抽奖", 150)
    )

    /** While true the page answer is refused, as a busy backend refuses it. */
    var unavailable = false

    /** The thousand-yuan challenge's floating icon the page sends; none unless set. */
    var challengeIcon = ""

    /** Each user's home day, by uid. */
    private val days = HashMap<String, HomeDay>()

    private fun day(user: User) = days.getOrPut(user.uid) { HomeDay() }.apply { dayOf(store.today()) }

    /** When each user's lucky red packet is ready again (epoch ms), by uid. */
    private val luckReadyAt = HashMap<String, Long>()

    private fun luckSecondsLeft(user: User) = maxOf(0L, ((luckReadyAt[user.uid] ?: 0L) - System.currentTimeMillis() + 999) / 1000).toInt()

    /** The video page's offers not yet claimed, by uid. */
    private val dpOffered = HashMap<String, MutableSet<String>>()
    private var dpOffers = 0

    /** The header's red packets: each pays its gold a few times a day, then cools down for a minute. */
    private val headerTasks = listOf(
        HeaderTaskDef("red1", "red", "步数红包", 50, 0),
        HeaderTaskDef("red2", "lmkhb", "流量红包", 80, 30)
    )

    /** Each user's header packets: when each is ready again (epoch ms) and how many are left today. */
    private val headerStates = HashMap<String, MutableMap<String, HeaderTaskState>>()

    private fun headerState(user: User, task: HeaderTaskDef) = headerStates.getOrPut(user.uid) { HashMap() }
        .getOrPut(task.id) { HeaderTaskState(System.currentTimeMillis() + task.firstWait * 1000L) }.apply { dayOf(store.today()) }

    /** Whether [user] has done the work of [task] today: signed, the steps walked, the game played. */
    private fun done(user: User, task: HomeTaskDef) = when (task.type) {
        "sign" -> user.signIn.lastDate == store.today()
        "walk" -> store.walk(user).today >= WALK_STEPS
        "answer" -> store.quiz.state(user).rightToday > 0
        "lottery" -> store.lottery.user(user).drawn > 0
        "zfb_lottery" -> store.lottery.user(user).paidToday > 0
        "redrain" -> store.redRain.of(user).roundsToday > 0
        else -> false
    }

    private fun status(user: User, task: HomeTaskDef) = if (task.id in day(user).claimed) 2 else if (done(user, task)) 1 else 0

    init {
        backend.route("home/page") { call ->
            if (unavailable) throw Refused("服务繁忙，请稍后重试")
            page(call.requireUser())
        }
        backend.route("home/header_tasks") { call -> headerTasks(call.requireUser()) }
        backend.page("kf", "意见反馈")
        backend.page("hongbao/rule", "现金红包规则")
        backend.route("coin/task") { call ->
            // A header red packet: paid while ready and left today, then cooling down.
            val user = call.requireUser()
            val task = headerTasks.firstOrNull { it.id == call.param("task_id") } ?: throw Refused("任务不存在")
            val state = headerState(user, task)
            if (secondsLeft(state) > 1) throw Refused("红包冷却中，请稍后再来!")
            if (state.remain <= 0) throw Refused("今日领取已达上限，请明日再来~")
            state.remain--
            state.readyAt = System.currentTimeMillis() + 60_000
            user.gold += task.gold
            mapOf("gold" to task.gold.toString(), "user_gold" to user.gold.toString())
        }
        backend.route("shouqi/reward") { call ->
            // The lucky red packet: a lucky amount of gold, then ten minutes' cooldown.
            val user = call.requireUser()
            if (luckSecondsLeft(user) > 1) throw Refused("手气红包冷却中，请稍后再来")
            luckReadyAt[user.uid] = System.currentTimeMillis() + 600_000
            val gold = Random.nextInt(10, 101)
            user.gold += gold
            mapOf("gold" to gold.toString(), "user_gold" to user.gold.toString())
        }
        backend.route("dp/reward_gold") { call ->
            // The video page's reward on offer: a new one for each tap of its circle.
            val user = call.requireUser()
            val taskId = "dp" + (++dpOffers)
            dpOffered.getOrPut(user.uid) { HashSet() }.add(taskId)
            mapOf("gold" to DP_GOLD.toString(), "taskId" to taskId)
        }
        backend.route("dp/submit") { call ->
            // An offer is claimed once, as it is or doubled; the day's task is done at the third.
            val user = call.requireUser()
            if (dpOffered[user.uid]?.remove(call.param("task_id")) != true) throw Refused("奖励已领取")
            val gold = DP_GOLD * (if (call.param("mult") == "2") 2 else 1)
            user.gold += gold
            val claimed = ++day(user).videoClaims
            mapOf("gold" to gold.toString(), "event" to if (claimed == DP_TASK_TIMES) "1" else "0")
        }
        backend.route("gold/task") { call ->
            // The steps walked today since the last exchange become gold.
            val user = call.requireUser()
            val walk = store.walk(user)
            val gold = maxOf(0, walk.today - walk.exchanged) / 10
            if (gold <= 0) throw Refused("你刚兑换了金币，请再积累步数后来领取吧!")
            walk.exchanged += gold * 10
            user.gold += gold
            mapOf("gold" to gold.toString(), "user_gold" to user.gold.toString())
        }
        backend.route("hongbao/messages") { call ->
            // The group's latest messages: members' red packets, then an ad's place.
            store.users.values.filter { it.withdrawals.isNotEmpty() }.takeLast(5).map {
                mapOf("kind" to "text", "nickname" to (it.nickname ?: "用户" + it.uid.takeLast(4)), "touxiang" to it.headImgUrl,
                    "content" to "我刚提现了${yuan(it.withdrawals.last().money)}元")
            } + mapOf("kind" to "ad", "nickname" to "红包小助手")
        }
        backend.route("task/report") { call ->
            // A task opened: its status, which its work (not the opening) decides.
            val user = call.requireUser()
            val task = tasks.firstOrNull { it.id == call.param("task_id") } ?: throw Refused("任务不存在")
            mapOf("task_id" to task.id, "status" to status(user, task))
        }
        backend.route("task/reward") { call ->
            val user = call.requireUser()
            val task = tasks.firstOrNull { it.id == call.param("task_id") } ?: throw Refused("任务不存在")
            when (status(user, task)) {
                0 -> throw Refused("任务未完成")
                2 -> throw Refused("奖励已领取")
            }
            day(user).claimed.add(task.id)
            user.gold += task.gold
            mapOf("gold" to task.gold.toString(), "user_gold" to user.gold.toString())
        }
    }

    private fun headerTasks(user: User) = headerTasks.map {
        val state = headerState(user, it)
        mapOf("task_id" to it.id, "type" to it.type, "title" to it.title, "times" to secondsLeft(state), "remain_num" to state.remain)
    } + cashDailyTask(store, user)

    private fun secondsLeft(state: HeaderTaskState) = maxOf(0L, (state.readyAt - System.currentTimeMillis() + 999) / 1000).toInt()

    private fun page(user: User): Map<String, Any?> {
        val rows = ArrayList<Map<String, Any?>>()
        rows.add(mapOf("type" to "title", "data" to mapOf("title" to "每日任务")))
        for (task in tasks) {
            rows.add(mapOf("type" to "task", "data" to mapOf(
                "task_id" to task.id, "type" to task.type, "title" to task.title, "gold" to task.gold.toString(),
                "status" to status(user, task), "countdown" to 0
            )))
        }
        rows.add(mapOf("type" to "divider", "data" to emptyMap<String, Any>()))
        rows.add(mapOf("type" to "video", "data" to mapOf("data" to mapOf("title" to "看视频赚金币", "gold" to "50", "remain_time" to 0))))
        rows.add(mapOf("type" to "title", "data" to mapOf("title" to "实用工具")))
        rows.add(mapOf("type" to "tool_image", "data" to mapOf("type" to "wallpaper_list", "title" to "精选壁纸")))
        rows.add(mapOf("type" to "image", "data" to mapOf("type" to "quote", "title" to "每日一言")))
        rows.add(mapOf("type" to "image", "data" to mapOf("type" to "wallpaper", "title" to "今日壁纸")))
        return mapOf(
            "header" to mapOf("data" to mapOf(
                "gold" to user.gold.toString(), "money" to yuan(user.balance), "steps" to store.walk(user).today,
                "yundong_red_time" to luckSecondsLeft(user), "kf_url" to backend.url + "kf", "baiyuan_guide" to true, "pfhb_icon" to backend.url + "wallpaper/img?id=1", "cgpfrk_icon" to challengeIcon
            )),
            "header_tasks" to headerTasks(user),
            "rows" to rows
        )
    }
}
