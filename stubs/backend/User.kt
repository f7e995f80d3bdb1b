// Part of the backend stand-in (see Backend.kt): one user of the app.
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
    val walk = Walk()
    val charge = ChargeState()
    val account = WithdrawAccount()
    val randomTx = RandomTxState()
    val signIn = SignInState()
    val newUser = NewUserState()
}
