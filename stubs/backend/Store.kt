// Part of the backend stand-in (see Backend.kt): what it holds.
package backend

import java.time.Clock
import java.time.LocalDate
import java.util.Locale

/** Money as the app shows it: yuan with two decimals. */
fun yuan(money: Double): String = String.format(Locale.ROOT, "%.2f", money)

/** Everything the backend holds; every route runs under its lock. */
class Store {
    val users = LinkedHashMap<String, User>()

    /** The stand-in's clock: daily limits count by its day (a test moves it on). */
    var clock: Clock = Clock.systemDefaultZone()

    fun today(): LocalDate = LocalDate.now(clock)

    /** [user]'s steps, brought to today. */
    fun walk(user: User) = user.walk.apply { dayOf(today()) }

    /** Auth codes already exchanged: each is good once. */
    val usedCodes = HashSet<String>()

    /** WeChat OAuth access tokens, by token: the openid they stand for. */
    val wxAccessTokens = HashMap<String, String>()

    /** Settings of the offer, as the config answers them. */
    var newUserMoney = "0.30"
    var rtaMoney = "1.00"
    var rtaTarget = false
    var rtaSwitch = true
    val withdraw = WithdrawSettings()
    val redRain = RedRain(this)
    val guide = GuideSettings()

    /** HomeActivity's tabs, in order. */
    var tabs = mutableListOf("home", "tool", "answer", "me")

    /** Whether the home tab shows the old home page. */
    var oldHome = false

    /** While true the "me" page answer is refused, as a busy backend refuses it. */
    var mePageDown = false

    /** Users who revoked their privacy consent, by uid. */
    val consentRevoked = HashSet<String>()

    /** Each user's step count already paid (the device's step counter), and speed tests reported. */
    val stepsPaid = HashMap<String, Int>()
    val speedReports = HashMap<String, MutableList<String>>()

    fun byToken(token: String?): User? = if (token.isNullOrEmpty()) null else users.values.firstOrNull { it.token == token }

    /** The last uid given: uids are not reused once an account is deleted. */
    private var lastUid = 100000

    fun newUser(): User {
        val user = User((++lastUid).toString())
        users[user.uid] = user
        return user
    }

    /** The user part of a one-time auth code "<kind>:<account id>:<nonce>" from a sign-in stand-in. */
    fun redeem(code: String, kind: String): String {
        val parts = code.split(':')
        if (parts.size != 3 || parts[0] != kind || parts[1].isEmpty() || !usedCodes.add(code)) throw Refused("授权码无效")
        return parts[1]
    }
}
