package com.garrilix.walk

import android.Manifest
import android.app.Activity
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.auth.activity.MessageAuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The withdraw view model in the pages that host it: binding, checks, the video, the payout. */
@RunWith(RobolectricTestRunner::class)
class WithdrawTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        backend.store.withdraw.captchaRequired = false
        backend.store.withdraw.phoneRequired = false
        backend.store.withdraw.smsCodes.clear()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_READY)
    }

    /** Signs in with Alipay, gives the user [balance] yuan and opens the withdraw dialog on home. */
    private fun openDialog(balance: Double): Activity {
        val home = AppDriver.next(login())
        signedInUser()!!.balance = balance
        WithdrawDialogPage().show((home as androidx.fragment.app.FragmentActivity).supportFragmentManager, "withdraw")
        AppDriver.settle()
        return home
    }

    private fun clickInDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()

    @Test
    fun aFixedPayTypeWithdrawalPassesEveryCheckAndPays() {
        backend.store.withdraw.captchaRequired = true
        backend.store.withdraw.phoneRequired = true
        WithdrawDialogPage.info = withdrawInfo("1.00", 2, prepay = 1).apply {
            bind_zfb = true
            is_verify_captcha = true
            is_verify_phone = true
            isNeedWithdrawVideo = true
        }
        openDialog(5.0)

        clickInDialog(R.id.btnConfirm)
        AppDriver.settle { WithdrawDialogPage.info!!.tips != null }

        val user = signedInUser()!!
        assertEquals(4.0, user.balance, 0.001)
        assertEquals("alipay", user.withdrawals.single().account)
        assertTrue(user.account.captchaPassed)
        assertTrue(user.account.phone!!.startsWith("13"))
        assertEquals("1.00元已打款至支付宝", WithdrawDialogPage.info!!.tips)
    }

    @Test
    fun aWithdrawalAboveTheBalanceShowsTheServersRefusalAndChangesNothing() {
        WithdrawDialogPage.info = withdrawInfo("9.00", 2, prepay = 1).apply { bind_zfb = true }
        openDialog(1.0)

        clickInDialog(R.id.btnConfirm)
        AppDriver.settle { ShadowToast.getTextOfLatestToast() != "登录成功" }

        assertEquals("余额不足，当前余额1.00元", ShadowToast.getTextOfLatestToast())
        assertEquals(1.0, signedInUser()!!.balance, 0.0)
        assertTrue(signedInUser()!!.withdrawals.isEmpty())
    }

    @Test
    fun thePickerAsksAnUnboundWechatToBindFirstThenPaysIt() {
        WithdrawDialogPage.info = withdrawInfo("0.50", 2).apply { bind_zfb = true }
        val home = AppDriver.next(login())
        signedInUser()!!.balance = 2.0
        BaseReplaceFragmentActivity.startFragment(WithdrawFragmentPage(), home)
        val page = AppDriver.next(home)
        page.findViewById<View>(R.id.btnConfirm)!!.performClick()
        AppDriver.settle()

        val picker = ShadowDialog.getLatestDialog()
        assertTrue(AppDriver.texts(picker.window!!.decorView).contains("tvMinAmount: 最低0.3元"))
        clickInDialog(R.id.btnWechat)
        clickInDialog(R.id.btnConfirm)
        AppDriver.settle()
        val prompt = AppDriver.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(prompt.toString(), prompt.contains("tvTitle: 微信打款失败"))
        assertTrue(signedInUser()!!.withdrawals.isEmpty())

        clickInDialog(R.id.btnConfirm)
        AppDriver.next(page)
        AppDriver.settle { signedInUser()!!.withdrawals.isNotEmpty() }

        val user = signedInUser()!!
        assertTrue(user.wxOpenId!!.isNotEmpty())
        assertEquals("wechat", user.withdrawals.single().account)
        assertEquals(1.5, user.balance, 0.001)
    }

    @Test
    fun withoutASimThePhoneIsVerifiedBySmsAndTheWithdrawalGoesOn() {
        backend.store.withdraw.phoneRequired = true
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        WithdrawDialogPage.info = withdrawInfo("1.00", 2).apply { bind_zfb = true; is_verify_phone = true }
        val home = openDialog(1.0)

        clickInDialog(R.id.btnConfirm)
        AppDriver.settle()
        val sms = AppDriver.next(home)
        assertTrue(sms is MessageAuthActivity)
        sms.findViewById<EditText>(R.id.etPhone)!!.setText("13800138000")
        sms.click(R.id.tvSendCode)
        AppDriver.settle { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        sms.findViewById<EditText>(R.id.etCode)!!.setText(backend.store.withdraw.smsCodes["13800138000"])
        sms.click(R.id.tvSubmit)
        AppDriver.settle { signedInUser()!!.withdrawals.isNotEmpty() }

        assertTrue(sms.isFinishing)
        assertEquals("13800138000", signedInUser()!!.account.phone)
        assertEquals(0.0, signedInUser()!!.balance, 0.001)
    }

    @Test
    fun aWrongSmsCodeIsRefused() {
        val sms = AppDriver.start(android.content.Intent(AppDriver.next(login()), MessageAuthActivity::class.java))
        sms.findViewById<EditText>(R.id.etPhone)!!.setText("13800138000")
        sms.click(R.id.tvSendCode)
        AppDriver.settle { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        sms.findViewById<EditText>(R.id.etCode)!!.setText("0")
        sms.click(R.id.tvSubmit)
        AppDriver.settle { ShadowToast.getTextOfLatestToast() == "验证码错误" }

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(!sms.isFinishing && signedInUser()!!.account.phone == null)
    }
}
