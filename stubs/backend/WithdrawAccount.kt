// Part of the backend stand-in (see Backend.kt): a user's withdrawal side.
package backend

/** A user's withdrawal side: the verified phone, the captcha, the bank account and identity. */
class WithdrawAccount {
    var phone: String? = null
    var captchaPassed = false
    var captchaFails = 0
    var bankAccount: String? = null
    var realName: String? = null
    var locked = false
    var signedUp = false
    val requestTypes = ArrayList<String>()
}
