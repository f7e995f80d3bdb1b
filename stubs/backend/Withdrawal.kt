// Part of the backend stand-in (see Backend.kt): money paid out to a user's account.
package backend

/** Money paid out to a user's account ("alipay" or "wechat"). */
class Withdrawal(val money: Double, val account: String, val reason: String)
