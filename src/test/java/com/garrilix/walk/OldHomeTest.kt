/*
 * Runs the home tab's old page against a backend whose config selects it, checking its task rows,
 * header tasks, step payouts, speed report, failed-load retry and event unsubscription. The
 * companion's @BeforeClass sets backend.store.oldHome before any test of the class; each @Before
 * then asks for the app config again, waits until old_home is true and gives the shadow
 * connectivity manager a network with a 5000 Kbps downstream link. openOldHome logs in and settles
 * until the flow header task, the 3000-step row and the user's speed report all exist, so every
 * test starts from a loaded page. @After makes the home backend available again and puts a default
 * AppConfigBean back, so later classes do not inherit this one's config.
 */
package com.garrilix.walk

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.event.SignInEvent
import com.garrilix.common.network.RequestHelper
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.AppConfigHolder
import unnamed.ResultCallbacks

/** The old home page, which the home tab shows when the config asks for it. */
@RunWith(RobolectricTestRunner::class)
class OldHomeTest : AppTest() {

    /**
     * A getter, so every use returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun oldHomeOnADeviceWithANetwork() {
        // The config the app holds may be an earlier test class's: it asks for it again.
        RequestHelper().requestAppConfig(ResultCallbacks<AppConfigBean>(onSuccess = { AppConfigHolder.set(it!!) }, onFailed = {}))
        // Without this wait the page might still be built from a config in which old_home is
        // false.
        AppDriver.settle { AppConfigHolder.config.old_home }
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // The reported speed comes from this bandwidth: 5000 here becomes the "5000Kbps" entry in
        // speedReports.
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(5000)
        // Set for the active network, so capabilities looked up for it are these ones.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun newHomeAgain() {
        backend.home.unavailable = false
        // Replaces the held config with a default-constructed bean, dropping the one this class
        // fetched.
        AppConfigHolder.set(AppConfigBean())
    }

    /** Logs in and waits for the old page's rows, its header tasks and its speed report. */
    private fun openOldHome(): Activity {
        val home = AppDriver.next(login())
        // The rows, the header tasks and the speed report load separately, so all three are
        // awaited; speedReports is keyed by uid.
        AppDriver.settle {
            home.texts().any { it.startsWith("-: 流量红包") } && home.texts().contains("row_title: 走满3000步") &&
                backend.store.speedReports.containsKey(signedInUser()!!.uid)
        }
        return home
    }

    private fun Activity.taskButton(title: String): TextView {
        // Only laid-out rows are searched; row_title is read with ?. because rows of other layouts
        // have no such view.
        val list = findViewById<RecyclerView>(R.id.recycler_view)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.row_title)?.text == title }.findViewById(R.id.row_action)
    }

    /** The texts of every dialog shown. */
    private fun shownDialogTexts() = ShadowDialog.getShownDialogs().flatMap { AppDriver.texts(it.window!!.decorView) }

    @Test
    fun theOldPageShowsItsRowsAndHeaderTasksAndPaysTheSpeedTestOnce() {
        val home = openOldHome()
        val texts = home.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("user_steps: 今日步数 0", "row_title: 每日任务", "row_title: 走满3000步", "-: 步数红包 可领取")))
        assertTrue(texts.any { it.matches(Regex("-: 流量红包 \\d+秒")) })

        // The speed test's reward: 20 gold in the header, a dialog naming 20 and a single report.
        AppDriver.settle { home.texts().contains("user_gold: 金币 20") }
        assertTrue(home.texts().contains("user_gold: 金币 20"))
        assertTrue(shownDialogTexts().any { it.contains("恭喜获得20金币") })
        assertEquals(listOf("5000Kbps"), backend.store.speedReports[signedInUser()!!.uid])

        // Returning reports the speed again, so the list reaches two entries, but the gold stays
        // at 20: the reward is paid once.
        AppDriver.leaveAndReturn(home)
        AppDriver.settle { backend.store.speedReports[signedInUser()!!.uid]!!.size == 2 }
        assertEquals(20, signedInUser()!!.gold)
    }

    @Test
    fun stepsCountedByTheDeviceArePaidAsAFlowRewardWhichTheHeaderShows() {
        val home = openOldHome()
        AppDriver.settle { home.texts().contains("user_gold: 金币 20") }
        // 1234 device steps are paid in whole hundreds: 1200 steps give 120 gold, and 20 + 120 =
        // 140 in the header.
        walk(1234)
        AppDriver.settle { shownDialogTexts().any { it.contains("恭喜获得120金币") } && home.texts().contains("user_gold: 金币 140") }
        assertTrue(shownDialogTexts().any { it.contains("恭喜获得120金币") })
        assertTrue(home.texts().contains("user_gold: 金币 140"))
        assertEquals(1200, backend.store.stepsPaid[signedInUser()!!.uid])

        // 90 steps past the 1200 paid make no full hundred; the next 20 do.
        walk(1290)
        // A fixed wait that gives the app time to pay for 1290 steps if it were going to; 1290 -
        // 1200 = 90 is below a hundred.
        AppDriver.settle(500)
        // 1310 - 1200 = 110 makes one more hundred: paid steps reach 1300 and gold 140 + 10 = 150.
        walk(1310)
        AppDriver.settle { backend.store.stepsPaid[signedInUser()!!.uid] == 1300 }
        assertEquals(150, signedInUser()!!.gold)
    }

    @Test
    fun aTaskIsClaimedOnceItsStepsAreWalked() {
        val home = openOldHome()
        walk(3000)
        // Reaching 3000 steps turns the row's button into its claim state.
        AppDriver.settle { home.taskButton("走满3000步").text == "领取" }
        // Read just before the claim, so the +200 check does not depend on when the speed reward
        // landed.
        val gold = signedInUser()!!.gold
        home.taskButton("走满3000步").performClick()
        AppDriver.settle { signedInUser()!!.gold == gold + 200 && home.taskButton("走满3000步").text == "已完成" }
        assertEquals(gold + 200, signedInUser()!!.gold)
        assertEquals("已完成", home.taskButton("走满3000步").text)
    }

    @Test
    fun aReadyHeaderTaskPaysIntoTheHeaderAndTheFloatingIconOpensTheTaskList() {
        val home = openOldHome()
        AppDriver.settle { home.texts().contains("user_gold: 金币 20") && home.texts().contains("-: 步数红包 可领取") }
        // The header tasks are TextView children of user_tasks, found by their text.
        val tasks = home.findViewById<ViewGroup>(R.id.user_tasks)!!
        (0 until tasks.childCount).map { tasks.getChildAt(it) as TextView }.first { it.text == "步数红包 可领取" }.performClick()
        // The claim adds 50 (20 + 50 = 70) and the task turns into a countdown in seconds.
        AppDriver.settle { home.texts().contains("user_gold: 金币 70") && home.texts().any { it.matches(Regex("-: 步数红包 \\d+秒")) } }
        assertEquals(70, signedInUser()!!.gold)
        assertTrue(home.texts().any { it.matches(Regex("-: 步数红包 \\d+秒")) })

        home.findViewById<View>(R.id.floatingWidget)!!.performClick()
        // The floating icon's dialog is recognised by its rvFloatTasks list.
        AppDriver.settle { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rvFloatTasks) != null }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aFailedLoadShowsTheEmptyViewWhoseTapLoadsAgain() {
        // Set before login so the page's first load fails.
        backend.home.unavailable = true
        val home = AppDriver.next(login())
        val empty = home.findViewById<View>(R.id.empty_view)!!
        AppDriver.settle { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)

        backend.home.unavailable = false
        empty.performClick()
        AppDriver.settle { home.texts().contains("row_title: 每日任务") }
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun theRedEnvelopeEntryOpensTheCashRedEnvelopePageOncePerTap() {
        val home = openOldHome()
        val entry = home.findViewById<View>(R.id.animationLay)!!
        // Two taps in a row: only one page may start.
        entry.performClick()
        entry.performClick()
        // The first started page is the cash red envelope page and, below, the queue is empty
        // after it.
        assertEquals(CashRedEnvelopeActivity::class.java, AppDriver.next(home).javaClass)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun theLeftPageNoLongerHearsEvents() {
        val home = openOldHome()
        // Finishing and settling lets the page run its teardown; no SignInEvent subscriber may
        // remain after it.
        home.finish()
        AppDriver.settle()
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(SignInEvent::class.java))
    }

    companion object {
        /** This class's backend answers the old page in every config, the app's own at start too. */
        @JvmStatic
        @BeforeClass
        fun oldHomeBackend() {
            backend.store.oldHome = true
        }
    }
}
