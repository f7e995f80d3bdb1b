// Part of the backend stand-in (see Backend.kt): gold for charging. While the app reports a charger
// plugged in, each full REWARD_SECONDS of charging earns a share of gold (more while the app is in
// front), up to DAILY_CAP a day; the app collects what was earned into the user's gold.
package backend

class BatteryApi(backend: Backend) {
    private val store = backend.store

    init {
        backend.route("battery/status") { call -> answer(call, 0) }
        backend.route("battery/reward") { call ->
            answer(call, if (call.param("is_reward_all") == "1") Int.MAX_VALUE else -1)
        }
    }

    /** Counts the charging up to now, takes the state sent, then grants up to [take] gold (-1: one share). */
    private fun answer(call: Call, take: Int): Map<String, Any> {
        val user = call.requireUser()
        val charge = user.charge
        val now = System.currentTimeMillis()
        charge.dayOf(store.today())
        if (charge.since > 0) {
            val shares = (now - charge.since) / (REWARD_SECONDS * 1000)
            charge.since += shares * REWARD_SECONDS * 1000
            charge.earned = minOf(charge.earned + shares * share(charge.foreground), (DAILY_CAP - charge.collected).toLong()).toInt()
        }
        charge.foreground = call.param("status") == "1"
        val charging = call.param("charging") == "1"
        charge.since = if (!charging) 0 else if (charge.since == 0L) now else charge.since
        val granted = minOf(charge.earned, if (take < 0) share(charge.foreground) else take)
        charge.earned -= granted
        charge.collected += granted
        user.gold += granted
        return mapOf(
            "action_type" to (if (charging) 1 else 0),
            "can_reward_gold" to charge.earned,
            "every_reward_gold" to share(charge.foreground),
            "every_reward_time" to REWARD_SECONDS,
            "is_reward_all" to (if (charge.collected >= DAILY_CAP) 1 else 0),
            "reward_gold" to granted,
            "has_reward_gold" to charge.collected.toString(),
            "remain_reward_gold" to DAILY_CAP - charge.collected - charge.earned,
            "user_gold" to user.gold.toString()
        )
    }

    private fun share(foreground: Boolean) = if (foreground) 20 else 10

    companion object {
        const val REWARD_SECONDS = 60
        const val DAILY_CAP = 1000
    }
}
