/*
 * Checks the RTA 1-yuan payout from the home page along two paths: a withdraw dialog after login
 * when Alipay is installed, and the guide chain's ZfbRtaEvent when it is not. The store's
 * rtaTarget flag is turned on before each test and off after it, because the store is shared with
 * other test classes.
 */
package com.garrilix.walk

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import com.garrilix.common.event.ZfbRtaEvent
import com.garrilix.walk.home.activity.HomeActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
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

/** The 1-yuan payout of an RTA target, from the home page. */
@RunWith(RobolectricTestRunner::class)
class RtaHomeTest : AppTest() {

    @Before
    fun targetEveryone() {
        backend.store.rtaTarget = true
    }

    @After
    fun targetNoOne() {
        backend.store.rtaTarget = false
    }

    private fun clickInDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()

    /** Waits until [home]'s page shows its task list. */
    private fun loaded(home: Activity) = AppDriver.settle { AppDriver.texts(home.window.decorView).any { it.endsWith("走满3000步") } }

    @Test
    fun withAlipayOnTheDeviceATargetIsAskedToWithdrawAndPaidOnce() {
        // A package carrying Alipay's package name, installed in the shadow package manager, makes
        // the app see Alipay as present.
        val alipay = PackageInfo().apply {
            packageName = "com.eg.android.AlipayGphone"
            applicationInfo = ApplicationInfo().apply { packageName = "com.eg.android.AlipayGphone" }
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(alipay)
        val home = AppDriver.next(login(R.id.sclWechatLogin))
        AppDriver.settle { dialogTexts().contains("moneyTips: 1.00元") }

        // One withdraw tap pays the 1.00, binds Alipay and marks the user paid.
        clickInDialog(R.id.withdrawBtn)
        AppDriver.settle { dialogTexts().contains("moneyTv: +1.00") }
        assertEquals("支付宝成功打款1.00元", ShadowToast.getTextOfLatestToast())
        val user = signedInUser()!!
        assertTrue(user.rtaPaid && user.alipayId != null)
        assertEquals(listOf(1.0), user.withdrawals.map { it.money })
        clickInDialog(R.id.close_btn)

        // A fresh home page after the payout shows no dialog, even after 500 ms more, and records
        // no second withdrawal.
        val again = AppDriver.start(Intent(home, HomeActivity::class.java))
        loaded(again)
        AppDriver.settle(500)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertEquals(1, user.withdrawals.size)
    }

    @Test
    fun withoutAlipayTheGuideChainsRtaStepPaysATargetAtOnce() {
        // The user became a target after the app read its config: the login pays nothing.
        backend.store.rtaTarget = false
        // The block passed to login turns targeting back on; the check below shows the login
        // itself still paid nothing.
        val home = AppDriver.next(login { backend.store.rtaTarget = true })
        loaded(home)
        assertTrue(signedInUser()!!.withdrawals.isEmpty())

        // The guide chain's RTA step (it runs once a process; the tests share one).
        EventBus.getDefault().post(ZfbRtaEvent())
        // The event alone pays the target, with no withdraw tap.
        AppDriver.settle { dialogTexts().contains("moneyTv: +1.00") }
        assertTrue(dialogTexts().contains("desTv: 1.00元已打款到支付宝"))
        assertEquals(listOf(1.0), signedInUser()!!.withdrawals.map { it.money })
    }
}
