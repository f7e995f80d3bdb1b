package com.garrilix.walk

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.event.SignInEvent
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSensor

/** The old home page, which the home tab shows when the config asks for it. */
@RunWith(RobolectricTestRunner::class)
class OldHomeTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val sensors get() = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)

    @Before
    fun oldHomeOnADeviceWithAStepCounterAndANetwork() {
        backend.store.oldHome = true
        shadowOf(sensors).addSensor(stepCounter)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(5000)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun newHomeAgain() {
        backend.store.oldHome = false
        backend.home.unavailable = false
    }

    private fun Activity.texts() = AppDriver.texts(window.decorView)

    /** Logs in and waits for the old page's rows and its header tasks. */
    private fun openOldHome(): Activity {
        val home = AppDriver.next(login())
        AppDriver.settle { home.texts().any { it.startsWith("-: 流量红包") } && home.texts().contains("row_title: 走满3000步") }
        return home
    }

    private fun Activity.taskButton(title: String): TextView {
        val list = findViewById<RecyclerView>(R.id.recycler_view)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.row_title)?.text == title }.findViewById(R.id.row_action)
    }

    private fun lastDialogTexts() = AppDriver.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun theOldPageShowsItsRowsAndHeaderTasksAndPaysTheSpeedTestOnce() {
        val home = openOldHome()
        val texts = home.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("user_steps: 今日步数 0", "row_title: 每日任务", "row_title: 走满3000步", "-: 步数红包 可领取")))
        assertTrue(texts.any { it.matches(Regex("-: 流量红包 \\d+秒")) })

        AppDriver.settle { lastDialogTexts().any { it.contains("恭喜获得20金币") } }
        assertEquals(listOf("5000Kbps"), backend.store.speedReports[signedInUser()!!.uid])
        AppDriver.settle { home.texts().contains("user_gold: 金币 20") }

        AppDriver.leaveAndReturn(home)
        AppDriver.settle { backend.store.speedReports[signedInUser()!!.uid]!!.size == 2 }
        assertEquals(20, signedInUser()!!.gold)
    }

    @Test
    fun stepsCountedByTheDeviceArePaidAsAFlowReward() {
        openOldHome()
        val gold = signedInUser()!!.gold
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, floatArrayOf(1234f)).build())
        AppDriver.settle { backend.store.stepsPaid[signedInUser()!!.uid] == 1200 }
        assertEquals(gold + 120, signedInUser()!!.gold)
        AppDriver.settle { lastDialogTexts().any { it.contains("恭喜获得120金币") } }

        // 66 more steps make no full hundred: nothing is paid.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, floatArrayOf(1300f)).build())
        AppDriver.settle(500)
        assertEquals(gold + 120, signedInUser()!!.gold)
    }

    @Test
    fun aTaskIsReportedThenClaimed() {
        val home = openOldHome()
        home.taskButton("答题闯关").performClick()
        AppDriver.settle { home.taskButton("答题闯关").text == "领取" }
        val gold = signedInUser()!!.gold
        home.taskButton("答题闯关").performClick()
        AppDriver.settle { signedInUser()!!.gold == gold + 300 && home.taskButton("答题闯关").text == "已完成" }
        assertEquals(2, backend.home.state(signedInUser()!!, "answer").status)
    }

    @Test
    fun aFailedLoadShowsTheEmptyViewWhoseTapLoadsAgain() {
        backend.home.unavailable = true
        val home = AppDriver.next(login())
        val empty = home.findViewById<View>(R.id.empty_view)!!
        AppDriver.settle { empty.visibility == View.VISIBLE }

        backend.home.unavailable = false
        empty.performClick()
        AppDriver.settle { home.texts().contains("row_title: 每日任务") }
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun theRedEnvelopeEntryOpensTheCashRedEnvelopePageOncePerTap() {
        val home = openOldHome()
        val entry = home.findViewById<View>(R.id.animationLay)!!
        entry.performClick()
        entry.performClick()
        assertEquals(CashRedEnvelopeActivity::class.java, AppDriver.next(home).javaClass)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun theLeftPageNoLongerHearsEvents() {
        val home = openOldHome()
        home.finish()
        AppDriver.settle()
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(SignInEvent::class.java))
    }
}
