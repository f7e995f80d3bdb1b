/*
 * Clicks the home header's buttons with tap, which idles 600 ms of looper time after each click,
 * and checks the Backend's gold, toasts, dialogs and started activities. It covers the step red
 * packet and its cooldown, turning counted steps into gold, a double click, the buttons routed
 * through InnerSplashActivityNew, help and feedback, and the lucky red packet.
 */
package com.garrilix.walk

import android.app.Activity
import android.view.View
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.sdkc.ui.fragment.ToolMainFragment
import com.garrilix.walk.home.activity.InnerSplashActivityNew
import com.garrilix.walk.home.fragment.AtmWithDrawFragment
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The home header's buttons, clicked as a user does. */
@RunWith(RobolectricTestRunner::class)
class HeaderTest : AppTest() {

    private fun Activity.tap(id: Int) {
        findViewById<View>(id)!!.performClick()
        AppDriver.settle(600)
    }

    @Test
    fun aReadyRedPacketPaysItsGoldThenCoolsDown() {
        val home = openHome()
        home.tap(R.id.task_lay_left_top)
        // Paid and cooling down: 50 gold, and the label's text after its newline ends in 秒.
        AppDriver.settle { signedInUser()!!.gold == 50 && home.texts().any { it.startsWith("fifthTextView: 步数红包\n") && it.endsWith("秒") } }
        assertEquals(50, signedInUser()!!.gold)
        assertTrue(dialogTexts().any { it.contains("恭喜获得50金币") })

        // A second tap during the cooldown only shows the toast.
        home.tap(R.id.task_lay_left_top)
        assertTrue(ShadowToast.showedToast("红包冷却中，请稍后再来!"))
        assertEquals(50, signedInUser()!!.gold)
    }

    @Test
    fun theDevicesStepsShowAndBecomeGoldOnce() {
        val home = openHome()
        // Before any steps are counted, the button pays nothing and only shows the toast.
        home.tap(R.id.stepClickGetGoldBtn)
        assertTrue(ShadowToast.showedToast("你刚兑换了金币，请再积累步数后来领取吧!"))

        // The step counter's report pays its hundreds as a flow reward, and the header shows the steps.
        walk(1234)
        AppDriver.settle { home.texts().contains("fourthTextView: 今日步数 1234") && dialogTexts().any { it.contains("恭喜获得120金币") } }
        assertTrue(home.texts().contains("fourthTextView: 今日步数 1234"))
        home.tap(R.id.stepClickGetGoldBtn)
        // 243 is the 120 flow reward plus 123 from this exchange.
        AppDriver.settle { signedInUser()!!.gold == 243 }
        assertEquals(243, signedInUser()!!.gold)

        // reset clears the toasts shown so far, so the latest one must come from the tap below.
        ShadowToast.reset()
        home.tap(R.id.stepClickGetGoldBtn)
        AppDriver.settle { ShadowToast.getLatestToast() != null }
        assertEquals("你刚兑换了金币，请再积累步数后来领取吧!", ShadowToast.getTextOfLatestToast())
        assertEquals(243, signedInUser()!!.gold)
    }

    @Test
    fun aSecondClickWithinTheDebounceWindowDoesNothing() {
        val home = openHome()
        // Two clicks with no idling between them; only one 50-gold payout follows, and no cooldown
        // toast.
        home.findViewById<View>(R.id.task_lay_left_top)!!.performClick()
        home.findViewById<View>(R.id.task_lay_left_top)!!.performClick()
        AppDriver.settle { signedInUser()!!.gold == 50 }
        // 600 ms more gives a second request time to land before the check.
        AppDriver.settle(600)
        assertEquals(50, signedInUser()!!.gold)
        assertTrue(!ShadowToast.showedToast("红包冷却中，请稍后再来!"))
    }

    @Test
    fun theSplashButtonsOpenTheWithdrawalTheRedEnvelopeGroupAndTheChargeCard() {
        val home = openHome()
        // Each button opens InnerSplashActivityNew, which then starts the target; through returns
        // that target.
        fun through(id: Int): Activity {
            home.tap(id)
            val splash = AppDriver.next(home)
            assertTrue(splash is InnerSplashActivityNew)
            return AppDriver.next(splash)
        }
        // Withdraw and charge share BaseReplaceFragmentActivity and differ by the single fragment
        // it hosts.
        val withdraw = through(R.id.withdrawTv) as BaseReplaceFragmentActivity
        assertTrue(withdraw.supportFragmentManager.fragments.single() is AtmWithDrawFragment)
        assertEquals(CashRedEnvelopeActivity::class.java, through(R.id.chb_img).javaClass)
        val charge = through(R.id.charge_img) as BaseReplaceFragmentActivity
        assertTrue(charge.supportFragmentManager.fragments.single() is ToolMainFragment)
    }

    @Test
    fun helpShowsTheRulesAndFeedbackOpensTheServicePage() {
        val home = openHome()
        home.tap(R.id.helpTv)
        assertTrue(dialogTexts().contains("dialog_title: 红包规则"))

        home.tap(R.id.feedback_tv)
        val page = AppDriver.next(home)
        assertTrue(page is WebViewActivity)
        assertEquals("意见反馈", page.intent.getStringExtra("Title"))
        // The expected url is built on the Backend's url, the one given as walk.base_url.
        assertEquals(backend.url + "kf", page.intent.getStringExtra("Url"))
    }

    @Test
    fun theLuckyRedPacketPaysAfterItsVideoThenCoolsDown() {
        val home = openHome()
        home.tap(R.id.count_down_lay_1)
        AppDriver.settle { signedInUser()!!.gold > 0 && home.findViewById<View>(R.id.countdownView)!!.isShown }
        val gold = signedInUser()!!.gold
        // The amount varies, so any value from 10 to 100 passes, and the dialog must name that
        // exact value.
        assertTrue(gold in 10..100)
        assertTrue(dialogTexts().any { it.contains("恭喜获得${gold}金币") })

        home.tap(R.id.count_down_lay_1)
        assertTrue(ShadowToast.showedToast("手气红包冷却中，请稍后再来"))
        assertEquals(gold, signedInUser()!!.gold)
    }
}
