/*
 * Turns every guide option on in the Backend's store once for the class. It then checks the
 * dialogs a newcomer meets on a first home visit, and what the Backend records of gold,
 * withdrawals and sign-up. Each test first resets GuideHomeHelper's RTA flags and afterwards
 * clears the RTA target. clickInDialog idles 600 ms of looper time before clicking inside the
 * latest dialog.
 */
package com.garrilix.walk

import android.content.Intent
import android.view.View
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.walk.guide.GuideHomeHelper
import com.garrilix.walk.home.activity.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home guide of a newcomer: the new-user red packet, its double, the RTA payout, the limited-time challenge. */
@RunWith(RobolectricTestRunner::class)
class GuideTest : AppTest() {

    companion object {
        /** The config offers the guide's all (the app reads it as it starts). */
        @JvmStatic
        @BeforeClass
        fun offerTheGuide() {
            // Runs after AppTest's startBackend, and these values stay for every test of the
            // class.
            backend.store.guide.apply {
                redPacket = true
                doubleRedPacket = true
                // The packet sends itself after this countdown; the first test waits through it
                // without a click.
                autoSendSeconds = 3
                challengeOpen = true
                rulesUrl = backend.url + "quiz/rule"
            }
        }
    }

    @Before
    fun runTheRtaStep() {
        // The chain's RTA step runs once a process; the tests share one.
        GuideHomeHelper.setRtaDialogShown(false)
        GuideHomeHelper.setRtaPending(false)
    }

    @After
    fun targetNoOne() {
        // Cleared so a target set by one test does not carry into the next.
        backend.store.rtaTarget = false
    }

    private fun clickInDialog(id: Int) {
        AppDriver.settle(600)
        // Only the latest dialog is searched; the !! fails when it lacks the id.
        ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()
    }

    /** Waits for the gold dialog telling [gold], and closes it. */
    private fun closeGoldDialog(gold: Int) {
        AppDriver.settle { dialogTexts().contains("message: 恭喜获得${gold}金币") }
        // button1 is an AlertDialog's positive button.
        clickInDialog(android.R.id.button1)
    }

    @Test
    fun aNewcomersFirstHomeVisitRunsTheChainInOrder() {
        // The user became an RTA target after the app read its config: the login pays nothing.
        AppDriver.next(login { backend.store.rtaTarget = true })
        AppDriver.settle { dialogTexts().contains("coin_tv: 0.30元") }
        AppDriver.settle { dialogTexts().contains("countDownTv: （1秒后自动发送奖励）") }
        // No click: the countdown sends the first 3000, and confirming the double then adds
        // another 3000, 6000 in all.
        closeGoldDialog(3000)
        assertEquals(3000, signedInUser()!!.gold)
        AppDriver.settle { dialogTexts().contains("dialog_message: +3000金币") }
        clickInDialog(R.id.dialog_confirm)
        closeGoldDialog(3000)
        assertEquals(6000, signedInUser()!!.gold)

        AppDriver.settle { dialogTexts().contains("moneyTv: +1.00") }
        // The RTA payout is recorded as a single 1.00 withdrawal.
        assertEquals(listOf(1.0), signedInUser()!!.withdrawals.map { it.money })
        clickInDialog(R.id.close_btn)
        AppDriver.settle { dialogTexts().contains("animationView: 立即参与") }
        clickInDialog(R.id.btnClose)
        AppDriver.settle { dialogTexts().contains("dialog_title: 现金天天领") }
        clickInDialog(R.id.dialog_confirm)
        AppDriver.settle { dialogTexts().any { it.startsWith("redNumTv: ") } }
        // Closing the challenge offer without joining leaves the account not signed up.
        assertFalse(signedInUser()!!.account.signedUp)
    }

    @Test
    fun joiningTheChallengeOpensItsPageAndASecondVisitOffersNothingAgain() {
        val home = AppDriver.next(login())
        AppDriver.settle { dialogTexts().contains("coin_tv: 0.30元") }
        // Here the user clicks watch_video rather than waiting for the countdown.
        clickInDialog(R.id.watch_video)
        closeGoldDialog(3000)
        AppDriver.settle { dialogTexts().contains("dialog_message: +3000金币") }
        // Closing the double offer skips the second 3000, so gold stays at 3000.
        clickInDialog(R.id.dialog_close)
        AppDriver.settle { dialogTexts().contains("animationView: 立即参与") }

        clickInDialog(R.id.btnInfo)
        // nextStartedActivity consumes the rules intent, so the check below sees only the
        // challenge page.
        val rules = shadowOf(home).nextStartedActivity
        assertEquals(WebActivity::class.java.name, rules.component?.className)
        assertEquals(backend.url + "quiz/rule", rules.getStringExtra("web_url"))
        clickInDialog(R.id.animationView)
        AppDriver.settle { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(AnswerQYActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertTrue(signedInUser()!!.account.signedUp)

        // A fresh home page after every activity finished: within a second no dialog is showing
        // and no gold was added.
        AppDriver.finishAll()
        val again = AppDriver.start(Intent(home, HomeActivity::class.java))
        AppDriver.settle { again.texts().any { it.endsWith("走满3000步") } }
        AppDriver.settle(1000)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertEquals(3000, signedInUser()!!.gold)
    }
}
