// Part of the backend stand-in (see Backend.kt): withdrawals and what they need. Account binding
// (Alipay, the bank account), the NetEase captcha check and its error report, phone verification
// (a YiDun one-tap token pair, or an SMS code the stand-in "sends" into its own state), the home
// red-packet info, and withdrawals with their pre-check: each checks the account and the balance,
// and a real one lowers the balance and is recorded.
package backend

import kotlin.random.Random

class WithdrawApi(private val backend: Backend) {
    private val store = backend.store
    private val settings = store.withdraw

    init {
        backend.route("account/alipay") { call ->
            val user = call.requireUser()
            // Alipay's own sign-in has the server trade the auth code with Alipay for the user id.
            // This stub instead reads the id straight from the code's text and refuses only a code
            // that is malformed or already used.
            val alipayId = store.redeem(call.param("auth_code"), "alipay")
            if (store.users.values.any { it !== user && it.alipayId == alipayId }) throw Refused("该支付宝已绑定其他账号")
            user.alipayId = alipayId
            null
        }
        backend.page("kefu", "联系客服")
        backend.route("withdraw/info") { call ->
            val user = call.requireUser()
            mapOf(
                "money" to store.newUserMoney.toDouble(), "bind_wx" to (user.wxOpenId != null), "bind_ali" to (user.alipayId != null),
                "is_verify_captcha" to settings.needsCaptcha(user), "is_verify_phone" to settings.needsPhone(user),
                "captcha_id" to settings.captchaId, "verify_mode" to "MODE_CAPTCHA"
            )
        }
        for (path in listOf("withdraw", "withdraw/nine_lottery", "withdraw/task")) backend.route(path) { call -> withdraw(call, path) }
        backend.route("captcha/verify") { call ->
            val user = call.requireUser()
            val parts = call.param("validate").split(':')
            // NetEase YiDun's server-side check sends the validate string to YiDun. This stub
            // instead passes any unused string of the form captcha:<captchaId>:<anything>, if it
            // comes with the matching captcha_id.
            val ok = parts.size == 3 && parts[0] == "captcha" && parts[1] == settings.captchaId &&
                call.param("captcha_id") == settings.captchaId && store.usedCodes.add(call.param("validate"))
            if (ok) user.account.captchaPassed = true
            mapOf("result" to ok)
        }
        backend.route("captcha/error") { call ->
            val account = call.requireUser().account
            account.captchaFails++
            val left = settings.captchaTries - account.captchaFails
            mapOf("captcha_verify_out" to (left <= 0), "captcha_verify_out_text" to if (left <= 0) "验证次数过多，请明日再试" else "验证失败，还剩${left}次机会")
        }
        backend.route("captcha/state") { call -> mapOf("result" to !settings.needsCaptcha(call.requireUser())) }
        backend.route("phone/verify") { call ->
            val user = call.requireUser()
            val parts = call.param("access_token").split(':')
            // YiDun one-tap login sends the token pair to YiDun to get the phone number. This stub
            // instead takes the number from the access token's middle part and checks only that
            // the token equals "yd:" plus its last part and is unused.
            if (parts.size != 3 || parts[0] != "carrier" || call.param("token") != "yd:" + parts[2] || !store.usedCodes.add(call.param("token"))) {
                throw Refused("手机号认证失败")
            }
            user.account.phone = parts[1]
            mapOf("phone" to parts[1])
        }
        backend.route("sms/send") { call ->
            call.requireUser()
            val phone = call.param("phone")
            if (!phone.matches(Regex("1\\d{10}"))) throw Refused("请输入正确的手机号")
            settings.smsCodes[phone] = Random.nextInt(1000, 10000).toString()
            null
        }
        backend.route("sms/verify") { call ->
            val user = call.requireUser()
            val phone = call.param("phone")
            if (call.param("code").isEmpty() || settings.smsCodes[phone] != call.param("code")) throw Refused("验证码错误")
            settings.smsCodes.remove(phone)
            user.account.phone = phone
            null
        }
        backend.route("account/bind") { call ->
            val user = call.requireUser()
            if (!call.param("account").matches(Regex("\\d{12,19}"))) throw Refused("请输入正确的银行卡号")
            user.account.bankAccount = call.param("account")
            null
        }
        backend.route("identity/verify") { call ->
            val user = call.requireUser()
            if (call.param("real_name").isEmpty() || !call.param("id_card").matches(Regex("\\d{17}[\\dX]")) ||
                !call.param("bank_card").matches(Regex("\\d{12,19}")) || !call.param("mobile").matches(Regex("1\\d{10}"))
            ) throw Refused("身份信息有误")
            user.account.realName = call.param("real_name")
            user.account.bankAccount = call.param("bank_card")
            mapOf("real_name" to call.param("real_name"), "bank_name" to call.param("bank_name"), "bank_card" to call.param("bank_card").takeLast(4))
        }
        backend.route("unlock") { call ->
            val account = call.requireUser().account
            if (account.bankAccount == null || call.param("account") != account.bankAccount) throw Refused("账户信息不符")
            account.locked = false
            null
        }
        backend.route("signup") { call ->
            call.requireUser().account.signedUp = true
            mapOf("signed_up" to true, "text" to "报名成功")
        }
        backend.route("request/type") { call ->
            call.requireUser().account.requestTypes.add(call.param("type"))
            mapOf("type" to call.param("type"))
        }
        backend.route("balance") { call -> mapOf("money" to yuan(call.requireUser().balance)) }
    }

    /** A withdrawal, or with prepay "1" its check alone: the account, the balance and the checks due. */
    private fun withdraw(call: Call, path: String): Map<String, Any?> {
        val user = call.requireUser()
        val money = call.param("money").toDoubleOrNull()?.takeIf { it > 0 } ?: throw Refused("提现金额有误")
        val payType = call.param("pay_type")
        val (account, kind, name) = when (payType) {
            "1" -> Triple(user.wxOpenId, "wechat", "微信")
            "2" -> Triple(user.alipayId, "alipay", "支付宝")
            "3" -> Triple(user.account.bankAccount, "bank", "银行卡")
            else -> throw Refused("请选择提现方式")
        }
        if (account == null) throw Refused("请先绑定$name")
        if (user.account.locked) throw Refused("账户已锁定，请先解锁")
        if (money > user.balance + 0.001) throw Refused("余额不足，当前余额${yuan(user.balance)}元")
        if (call.param("prepay") == "1") return mapOf("money" to yuan(money))
        if (settings.needsCaptcha(user) || settings.needsPhone(user)) throw Refused("请先完成验证")
        user.balance = Math.round((user.balance - money) * 100) / 100.0
        user.withdrawals.add(Withdrawal(money, kind, path + ":" + call.param("type")))
        return mapOf(
            "money" to yuan(money), "payType" to payType.toInt(), "withdraw_tips" to "已提现${yuan(money)}元",
            "withdraw_tips1" to "提现成功", "withdraw_tips2" to "${yuan(money)}元已打款至$name",
            "is_big" to (money >= settings.bigMoney), "detx_btn_text" to "联系客服", "waiter_url" to backend.url + "kefu"
        )
    }
}
