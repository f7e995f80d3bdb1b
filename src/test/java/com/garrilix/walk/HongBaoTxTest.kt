/*
 * Tests the home red-packet withdrawal, started from the header's withdraw button or by running
 * HongBaoTxPresenter directly, under the checks that backend.store.withdraw can require. Each test
 * sets newUserMoney as the packet amount and a starting balance. It then asserts the payout, the
 * account it went to, the balance left and the result dialog.
 */
package com.garrilix.walk

import android.telephony.TelephonyManager
import android.view.View
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.home.presenter.HongBaoTxPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home red-packet withdrawal, from the header's button and as its host runs it. */
@RunWith(RobolectricTestRunner::class)
class HongBaoTxTest : AppTest() {

    /**
     * With a SIM ready, the phone check passes without the SMS page. The user signed in through
     * WeChat ends bound to Alipay, and the single 0.20 packet is paid there. A balance of 1.0
     * minus 0.20 leaves 0.8.
     */
    @Test
    fun aSmallRedPacketBindsAlipayPassesTheChecksAndShowsTheSuccessDialog() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_READY)
        backend.store.newUserMoney = "0.20"
        backend.store.withdraw.captchaRequired = true
        backend.store.withdraw.phoneRequired = true
        val home = AppDriver.next(login(R.id.sclWechatLogin))
        AppDriver.settle { home.texts().any { it.endsWith("走满3000步") } }
        signedInUser()!!.balance = 1.0
        home.findViewById<View>(R.id.withdrawMoneyTv)!!.performClick()
        AppDriver.settle { ShadowDialog.getLatestDialog()?.isShowing == true }

        val user = signedInUser()!!
        assertTrue(user.alipayId!!.isNotEmpty())
        assertEquals("alipay", user.withdrawals.single().account)
        assertEquals(0.8, user.balance, 0.001)
        assertTrue(user.account.phone != null)
        val dialog = ShadowDialog.getLatestDialog()
        val texts = AppDriver.texts(dialog.window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("titleTv: 提现成功", "moneyTv: +0.20", "desTv: 0.20元已打款至支付宝", "submitBtnTv: 继续赚钱")))
        // While the result dialog is open, the header still shows the old balance. Only the reload
        // after closing the dialog shows ≈0.80.
        assertFalse(home.texts().contains("thirdTextView: ≈0.80元"))
        dialog.findViewById<View>(R.id.submitBtnTv)!!.performClick()
        assertFalse(dialog.isShowing)
        // Closing the result reloads the home: the header shows the balance left.
        AppDriver.settle { home.texts().contains("thirdTextView: ≈0.80元") }
        assertTrue(home.texts().contains("thirdTextView: ≈0.80元"))
    }

    @Test
    fun withoutASimTheSmsPagesCheckLetsTheRedPacketWithdrawalGoOn() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        backend.store.newUserMoney = "0.20"
        backend.store.withdraw.captchaRequired = false
        backend.store.withdraw.phoneRequired = true
        val home = openHome()
        signedInUser()!!.balance = 1.0
        home.findViewById<View>(R.id.withdrawMoneyTv)!!.performClick()
        AppDriver.settle { shadowOf(home).peekNextStartedActivity() != null }
        AppDriver.next(home).submitSmsCode()
        AppDriver.settle { ShadowDialog.getLatestDialog()?.isShowing == true }

        assertEquals(listOf<Any>(0.2, "alipay"), signedInUser()!!.withdrawals.single().let { listOf(it.money, it.account) })
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("moneyTv: +0.20"))
    }

    @Test
    fun aBigWithdrawalLeadsToCustomerService() {
        backend.store.newUserMoney = "60.00"
        backend.store.withdraw.captchaRequired = false
        backend.store.withdraw.phoneRequired = false
        val home = AppDriver.next(login())
        signedInUser()!!.balance = 100.0
        // A fresh presenter with an empty callback loads and shows the withdrawal without the
        // header button being clicked.
        HongBaoTxPresenter(home) {}.loadWithdrawInfo()
        AppDriver.settle { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(AppDriver.texts(dialog.window!!.decorView).contains("submitBtnTv: 联系客服"))
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.close_btn)!!.visibility)
        dialog.findViewById<View>(R.id.submitBtnTv)!!.performClick()
        val page = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(backend.url + "kefu", page.getStringExtra("Url"))
        assertEquals(40.0, signedInUser()!!.balance, 0.001)
    }
}
