// Part of the backend stand-in (see Backend.kt): the "me" page and the settings screen (account
// deletion, revoking the privacy consent), the device's step reports (both home pages) and the old home's speed report. Pages are
// computed from the user's state; gold paid here is added to the user's gold.
package backend

class MeApi(private val backend: Backend) {
    private val store = backend.store

    init {
        backend.route("me/page") { call ->
            if (store.mePageDown) throw Refused("服务繁忙，请稍后重试")
            mePage(call.requireUser())
        }
        backend.page("about", "关于我们")
        backend.route("setting/about") { call ->
            val user = call.requireUser()
            mapOf(
                "aboutList" to listOf(mapOf("text" to "当前版本"), mapOf("text" to "清除缓存")),
                "aboutList_two" to listOf(
                    mapOf("text" to "ID ${user.uid}"), mapOf("text" to (user.nickname ?: "未绑定微信")), mapOf("text" to "金币 ${user.gold}")
                )
            )
        }
        backend.route("user/delete") { call ->
            store.users.remove(call.requireUser().uid)
            null
        }
        backend.route("privacy/revoke") { call ->
            store.consentRevoked.add(call.requireUser().uid)
            null
        }
        backend.route("flow/steps") { call ->
            val user = call.requireUser()
            val steps = call.param("steps").toIntOrNull() ?: throw Refused("步数无效")
            store.walk(user).count = steps
            // Steps are paid by the hundred; a count short of the next hundred is refused.
            val paid = store.stepsPaid[user.uid] ?: 0
            val hundreds = maxOf(0, steps - paid) / 100
            if (hundreds == 0) throw Refused("再走满100步可领取奖励")
            store.stepsPaid[user.uid] = paid + hundreds * 100
            user.gold += hundreds * GOLD_PER_100_STEPS
            mapOf("gold" to (hundreds * GOLD_PER_100_STEPS).toString(), "user_gold" to user.gold.toString())
        }
        backend.route("speed/report") { call ->
            val user = call.requireUser()
            val reports = store.speedReports.getOrPut(user.uid) { ArrayList() }
            reports.add(call.param("speed"))
            // The speed-test task pays on the user's first report only.
            val gold = if (reports.size == 1) SPEED_TEST_GOLD else 0
            user.gold += gold
            mapOf("gold" to gold.toString(), "user_gold" to user.gold.toString())
        }
    }

    /** An entry; one with a [page] opens it. */
    private fun feature(text: String, page: String = "") =
        mapOf("type" to "feature", "data" to mapOf("text" to text, "url" to if (page.isEmpty()) "" else backend.url + page))

    private fun mePage(user: User): Map<String, Any?> = mapOf(
        "header" to mapOf("data" to mapOf(
            "nickname" to user.nickname, "gold" to user.gold.toString(), "money" to yuan(user.balance),
            "wx_bind" to (user.wxOpenId != null)
        )),
        "rows" to listOf(
            mapOf("type" to "banner", "data" to mapOf("title" to "邀请好友一起走路赚金币")),
            feature("用户协议", "agreement"), feature("隐私政策", "privacy"), feature("关于我们", "about"), feature("联系客服", "kefu"),
            feature("权限设置"), feature("撤回隐私协议"), feature("注销账号"),
            mapOf("type" to "divider", "data" to emptyMap<String, Any>()),
            mapOf("type" to "company", "data" to mapOf("name" to "走路赚 · 版权所有"))
        )
    )

    companion object {
        const val GOLD_PER_100_STEPS = 10
        const val SPEED_TEST_GOLD = 20
    }
}
