// Part of the backend stand-in (see Backend.kt): the home guide's offers. A newcomer is offered the
// new-user red packet (gold, paid once, then once more as its double where the double is on), and,
// while the limited-time challenge takes sign-ups, the challenge (the sign-up itself is WithdrawApi's
// "signup"). The config tells the app of both.
package backend

/** The config's fields of the guide's offers. */
fun guideConfig(store: Store) = mapOf(
    "nuser_double_red_packet" to (if (store.guide.doubleRedPacket) 1 else 0), "ctivity_rules_link" to store.guide.rulesUrl
)

/**
 * The config's userData fields of the guide's offers to [user] (none signed in: a newcomer); gold
 * is shown in yuan, 10000 a yuan.
 */
fun guideUserData(store: Store, user: User?) = mapOf(
    "isNew" to (if (store.guide.redPacket && user?.newUser?.redPaid != true) 1 else 0),
    "nuser_red_money" to yuan(store.guide.redPacketGold / 10000.0), "nuser_ad_switch" to true,
    "nuserRedSwitch" to (if (store.guide.autoSendSeconds > 0) 1 else 0), "nuser_red_time" to store.guide.autoSendSeconds,
    "bmCgStatus" to when {
        !store.guide.challengeOpen -> 0
        user?.account?.signedUp == true -> 2
        else -> 1
    }
)

class GuideApi(backend: Backend) {
    private val store = backend.store

    init {
        backend.route("newuser/red_packet") { call ->
            val user = call.requireUser()
            val state = user.newUser
            val double = call.param("double") == "1"
            when {
                !store.guide.redPacket -> throw Refused("暂无新人红包")
                double && (!store.guide.doubleRedPacket || !state.redPaid) -> throw Refused("暂不能翻倍")
                if (double) state.doublePaid else state.redPaid -> throw Refused("新人红包已领取")
            }
            if (double) state.doublePaid = true else state.redPaid = true
            user.gold += store.guide.redPacketGold
            mapOf("did" to user.uid, "hongbao_gold" to store.guide.redPacketGold.toString())
        }
    }
}
