// Part of the backend stand-in (see Backend.kt): the withdrawal settings.
package backend

/** The withdrawal settings: the checks a withdrawal needs, the captcha, the SMS codes sent. */
class WithdrawSettings {
    var captchaRequired = false
    var phoneRequired = false
    var captchaId = "walk-withdraw"
    var captchaTries = 3
    var wxSmallestMoney = "0.3"
    /** From this amount on a withdrawal is big: its result leads to customer service. */
    var bigMoney = 50.0
    /** Whether the nine-grid lottery's cash withdrawal asks for a reward video after its pre-check. */
    var videoRequired = false
    val smsCodes = HashMap<String, String>()

    /** Whether [user] still has to pass the captcha, or verify a phone, before a withdrawal. */
    fun needsCaptcha(user: User) = captchaRequired && !user.account.captchaPassed

    fun needsPhone(user: User) = phoneRequired && user.account.phone == null
}
