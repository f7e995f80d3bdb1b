// Part of the backend stand-in (see Backend.kt): what it holds.
package backend

import java.util.UUID

/** One user of the app. Money is in yuan. */
class User(val uid: String) {
    val token: String = UUID.randomUUID().toString()
    var alipayId: String? = null
    var wxOpenId: String? = null
    var nickname: String? = null
    var headImgUrl: String? = null
    var balance = 0.0
    var rtaPaid = false
    val withdrawals = ArrayList<Withdrawal>()
    var gold = 0
    /** The device's step count, as the app last reported it. */
    var steps = 0
    val charge = ChargeState()
    val account = WithdrawAccount()
    val randomTx = RandomTxState()
    val signIn = SignInState()
    val newUser = NewUserState()
}

/** Money paid out to a user's account ("alipay" or "wechat"). */
class Withdrawal(val money: Double, val account: String, val reason: String)

/** Everything the backend holds; every route runs under its lock. */
class Store {
    val users = LinkedHashMap<String, User>()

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
    val redRain = RedRain()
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
