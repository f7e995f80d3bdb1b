/*
 * Walks the red-envelope rain from the home page's invite, through the rain's home and its grab
 * dialog, to the page where packets fall into a container, then on to the round-end dialogs that
 * exchange coins or withdraw the pot. setUp shortens rounds to 2 seconds and pauses the
 * choreographer, so packets move only as the driver's clock advances and catchPackets can tap them
 * mid-fall. The rain's state lives in the backend store per user and is read through rain(). Tests
 * set chances, rounds, cents and the sign-in fields there directly before opening pages.
 */
package com.garrilix.walk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.walk.redenveloprain.activity.RedHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The red-envelope rain, from the home page's invite to the pot's withdrawal. */
@RunWith(RobolectricTestRunner::class)
class RedRainTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // A 2-second round matches catchPackets' loop: 40 passes of 50 ms each come to 2 seconds
        // of clock.
        backend.store.redRain.seconds = 2
        // Animations move only as far as the clock the test runs (not on to their end at once).
        ShadowChoreographer.setPaused(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_READY)
    }

    private fun clickInDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()

    /**
     * Looks the state up on each call, so it must run after login; the non-null assertion fails
     * otherwise.
     */
    private fun rain() = backend.store.redRain.of(signedInUser()!!)

    /** Taps the sign-in dialog's grab button: after its reward video the rain's page opens. */
    private fun grab(redHome: Activity): Activity {
        // The grab button plays a reward video first; the rain's page is taken only once its start
        // is queued.
        clickInDialog(R.id.ensureTv)
        AppDriver.settle { shadowOf(redHome).peekNextStartedActivity() != null }
        return AppDriver.next(redHome)
    }

    /** Taps each packet as it falls, until the round ends; the "+coins" each tap shows. */
    private fun catchPackets(field: ViewGroup): List<String> {
        // Waits for the first packet before starting the loop.
        AppDriver.settle { field.childCount > 0 }
        val tips = ArrayList<String>()
        // Each pass taps every child tagged with an Int. Catches add tips and rings without such
        // tags, so they are never tapped.
        repeat(40) {
            AppDriver.settle(50)
            (0 until field.childCount).map { field.getChildAt(it) }.filter { it.tag is Int }.forEach {
                it.performClick()
                // Read right after the click: each catch must add its tip as the field's last text
                // at once.
                tips.add(AppDriver.texts(field).last())
            }
        }
        return tips
    }

    @Test
    fun aRoundFromTheHomeInviteFillsThePotWhichIsWithdrawn() {
        val home = AppDriver.next(login())
        AppDriver.settle { home.texts().contains("row_title: 红包雨") }
        // 9890 cents shows as 98.90 yuan saved toward 100.00.
        rain().cents = 9890
        // Only attached rows are searched, so the rain's row must be on screen; first throws
        // otherwise.
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)!!
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.row_title)?.text == "红包雨" }.findViewById<View>(R.id.row_action).performClick()
        AppDriver.settle { dialogTexts().contains("-: 红包雨来啦") }
        // Confirming the invite opens the rain's home, which starts with 3 chances.
        clickInDialog(R.id.confirmView)
        val redHome = AppDriver.next(home)
        AppDriver.settle { redHome.texts().contains("redHomeChancesTv: 剩余3次机会") }
        assertTrue(redHome.texts().contains("redHomeMoneyTv: 已攒98.90元 / 100.00元"))

        // The first start signs in with Alipay: its 0.5 yuan counts up, then the dialog asks to grab.
        redHome.findViewById<View>(R.id.redHomeStartTv).performClick()
        AppDriver.settle { dialogTexts().contains("moneyTv: 0.50") }
        // 99.40 saved: 0.60 to go, shown as money.
        AppDriver.settle { dialogTexts().contains("randomMoneyTv: 0.60") }
        assertTrue(dialogTexts().contains("ensureTv: 去抢红包"))
        val page = grab(redHome)

        val caught = catchPackets(page.findViewById(R.id.container)!!)
        // A 2-second round drops 10 packets, and each one is caught; every tip has no id name and
        // starts with "+".
        assertEquals(10, caught.size)
        assertTrue(caught.all { it.startsWith("-: +") })
        assertTrue(page.texts().contains("countTv: 10"))
        // The round-end dialog repeats the count, and the pot is full: 99.40 saved plus this
        // round's coins reaches 100.
        AppDriver.settle { dialogTexts().contains("countTv: 10") }
        assertTrue(dialogTexts().contains("-: 恭喜攒满100元"))
        // The round used one of the 3 chances.
        assertEquals(2, rain().chances)

        clickInDialog(R.id.withdrawTv)
        AppDriver.settle { dialogTexts().contains("-: 100元已到账") }
        // Withdrawing credits the pot to 10000 cents (100.00 yuan) first; the payout then takes it
        // back to 0.
        assertEquals(10000L, rain().cents)
        clickInDialog(R.id.animation)
        AppDriver.settle { dialogTexts().contains("ensure_tv: 确认提现") }
        clickInDialog(R.id.ensure_tv)
        AppDriver.settle { dialogTexts().contains("moneyTv: +100.00") }

        val withdrawal = signedInUser()!!.withdrawals.single()
        assertEquals(100.0, withdrawal.money, 0.0)
        assertEquals("alipay", withdrawal.account)
        assertEquals(0L, rain().cents)
    }

    @Test
    fun aRoundWithNoChancesLeftIsRefusedUntilAVideoClaimsMore() {
        AppDriver.next(login())
        rain().apply {
            // Marked signed, the start goes straight to the grab dialog, skipping the first-start
            // Alipay sign-in.
            signed = true
            payType = 2
            chances = 0
        }
        val redHome = AppDriver.start(Intent(app, RedHomeActivity::class.java))
        AppDriver.settle { redHome.texts().contains("redHomeChancesTv: 剩余0次机会") }

        redHome.findViewById<View>(R.id.redHomeStartTv).performClick()
        AppDriver.settle { dialogTexts().contains("ensureTv: 去抢红包") }
        val page = grab(redHome)
        AppDriver.settle { ShadowToast.getTextOfLatestToast() == "今日红包雨次数已用完" && page.isFinishing }
        assertEquals("今日红包雨次数已用完", ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)
        assertEquals(0, rain().chances)
        assertNull(rain().round)

        redHome.findViewById<View>(R.id.redHomeClaimTv).performClick()
        // Also waits for the toast to change, so the assertion below reads the claim's toast
        // rather than the refusal.
        AppDriver.settle { redHome.texts().contains("redHomeChancesTv: 剩余2次机会") && ShadowToast.getTextOfLatestToast() != "今日红包雨次数已用完" }
        assertEquals("恭喜获得红包雨机会2次！", ShadowToast.getTextOfLatestToast())
        assertEquals(2, rain().chances)
    }

    /**
     * A signed-in Alipay user with [chances] left after [roundsPlayed] rounds opens the rain from its
     * home, grabs and catches every packet of one round; the rain's page.
     */
    private fun playRound(chances: Int, roundsPlayed: Int = 0): Activity {
        // Each call logs in again and overwrites the rain's state, so tests can start at any
        // chance or round count.
        AppDriver.next(login())
        rain().apply {
            signed = true
            payType = 2
            rounds = roundsPlayed
            this.chances = chances
        }
        val redHome = AppDriver.start(Intent(app, RedHomeActivity::class.java))
        AppDriver.settle { redHome.texts().contains("redHomeChancesTv: 剩余${chances}次机会") }
        redHome.findViewById<View>(R.id.redHomeStartTv).performClick()
        // With an empty pot, the amount to go is the full 100.00; 99.40 saved shows 0.60 instead.
        AppDriver.settle { dialogTexts().contains("randomMoneyTv: 100.00") }
        val page = grab(redHome)
        catchPackets(page.findViewById(R.id.container)!!)
        return page
    }

    @Test
    fun aFirstRoundShortOfTheTargetExchangesItsCoinsAndGoesOn() {
        // A first round (0 played) with 3 chances.
        val field = playRound(chances = 3).findViewById<ViewGroup>(R.id.container)!!
        // Each catch's tip and ring leave the field after half a second.
        AppDriver.settle(600)
        // After the tips and rings expire, only packets are left in the field.
        assertTrue((0 until field.childCount).all { field.getChildAt(it).tag is Int })

        AppDriver.settle { dialogTexts().contains("hintTv: 金币可兑换") }
        // 10 catches give 6000 coins, which exchange for 0.60 yuan, and the assertion below
        // expects 60 cents.
        assertTrue(dialogTexts().containsAll(listOf("countTv: 10", "statusTv: 共", "diffCoinTv: 6000", "moneyChangeTv: 可兑换0.60元")))
        clickInDialog(R.id.moneyChangeTv)
        AppDriver.settle { dialogTexts().contains("topMoneyTv: 0.60") }
        assertEquals(60L, rain().cents)
        // Of the 100.00 target, 0.60 is saved and 99.40 is left.
        assertTrue(dialogTexts().containsAll(listOf("leftMoneyTv: 0.60", "diffMoneyTv: 99.40")))
        clickInDialog(R.id.rootView)
        AppDriver.settle { dialogTexts().contains("moneyDescTv: 仅差99.4元，提现100元") }
        clickInDialog(R.id.continueTv)
        // Continuing starts a new round: 3 chances, minus 1 for the round just played and 1 for
        // the new one, leave 1.
        AppDriver.settle { rain().round != null }
        assertEquals(1, rain().chances)
    }

    @Test
    fun aLaterRoundsCoinsAreExchangedAndTheLastChanceEndsInTheVideoOffer() {
        // A later round shows a different round-end dialog, with a coin count and no exchange
        // hint.
        val page = playRound(chances = 1, roundsPlayed = 1)

        AppDriver.settle { dialogTexts().contains("coinCountTv: 6000") }
        assertTrue(dialogTexts().contains("moneyChangeTv: 可兑换0.60元"))
        clickInDialog(R.id.moneyChangeTv)
        AppDriver.settle { dialogTexts().contains("topMoneyTv: 0.60") }
        assertEquals(60L, rain().cents)
        clickInDialog(R.id.rootView)
        AppDriver.settle { dialogTexts().any { it.startsWith("moneyDescTv: ") } }
        clickInDialog(R.id.continueTv)
        // With no chances left, continuing offers a video instead of a round; closing the offer
        // finishes the page.
        AppDriver.settle { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.startAdTv) != null }
        clickInDialog(R.id.closeIv)
        AppDriver.settle { page.isFinishing }
        assertEquals(0, rain().chances)
    }
}
