/*
 * Base of the UI tests. One Backend runs for each test class, and its url is handed over in the
 * walk.base_url and walk.wx_api_url system properties. Every test gets a step-counter sensor first
 * and has all its activities finished afterwards. The helpers build on AppDriver: login launches
 * and taps a login button, openHome takes the home page that login started, and the rest act on
 * pages, dialogs and the Backend's store.
 */
package com.garrilix.walk

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrilix.common.widget.PullRefreshLayout
import backend.Backend
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import unnamed.ConfigHolder
import java.time.Clock
import java.time.Duration

/** Tests of the running app: the backend stand-in runs for them, and the app's settings point at it. */
abstract class AppTest {

    @After
    fun leaveApp() = AppDriver.finishAll()

    /**
     * A getter, so each use asks the current application for its SensorManager.
     */
    private val sensors get() = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * walk reports as this sensor, so only listeners registered on it hear the steps.
     */
    private val stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)

    /** The device has a step counter, which the home pages listen to. */
    @Before
    fun deviceWithAStepCounter() = shadowOf(sensors).addSensor(stepCounter)

    /** The step counter counts [steps] (since the device started). */
    fun walk(steps: Int) = shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, floatArrayOf(steps.toFloat())).build())

    fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** Ticks the login page's agreement box. */
    fun Activity.agree() {
        findViewById<CheckBox>(R.id.ckbAgreeProtocol)!!.isChecked = true
    }

    /** Logs in from the launcher with [button] (Alipay or WeChat), until the page leaves. */
    fun login(button: Int = R.id.dctvAlipayLogin, setUp: () -> Unit = {}): Activity {
        // launch has already waited for the app's config, so setUp changes the Backend after the
        // config was read.
        val login = AppDriver.launch()
        setUp()
        if (button == R.id.sclWechatLogin) AppDriver.settle(3000)
        login.agree()
        login.click(button)
        // The WeChat button starts WeChat; next passes that request through WeChatApp.answer and
        // starts what comes back.
        if (button == R.id.sclWechatLogin) AppDriver.next(login)
        // peek leaves the intent queued for the caller's AppDriver.next; after ten seconds this
        // returns even if nothing started.
        AppDriver.settle { shadowOf(login).peekNextStartedActivity() != null }
        return login
    }

    fun Activity.texts() = AppDriver.texts(window.decorView)

    /** On the SMS page: asks a code for 13800138000 and submits [code], by default the one the backend stand-in "sent". */
    fun Activity.submitSmsCode(code: String? = null) {
        findViewById<EditText>(R.id.etPhone)!!.setText("13800138000")
        // Clearing the stored code first makes the wait below end only on a fresh one.
        backend.store.withdraw.smsCodes.remove("13800138000")
        click(R.id.tvSendCode)
        AppDriver.settle { backend.store.withdraw.smsCodes["13800138000"] != null }
        // A given code, such as a wrong one, is typed instead of the stored one.
        findViewById<EditText>(R.id.etCode)!!.setText(code ?: backend.store.withdraw.smsCodes["13800138000"])
        click(R.id.tvSubmit)
    }

    /** The texts of the dialog shown last (none when there is none). */
    fun dialogTexts() = ShadowDialog.getLatestDialog()?.let { AppDriver.texts(it.window!!.decorView) }.orEmpty()

    /** Logs in and opens the home page, once its task list shows. */
    fun openHome(): Activity {
        val home = AppDriver.next(login())
        AppDriver.settle { home.texts().any { it.endsWith("走满3000步") } }
        return home
    }

    /**
     * Pulls the page down: the layout tells its refresh listener (its spinner animation, which
     * does that on a device, does not run without a screen).
     */
    fun Activity.pullToRefresh() {
        val layout = findViewById<PullRefreshLayout>(R.id.pull_refresh_layout)!!
        // mListener is a private field of SwipeRefreshLayout, reached by reflection.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        layout.isRefreshing = true
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Runs [block] on the backend stand-in's next day, then sets its clock back. */
    fun onTheNextDay(block: () -> Unit) {
        val clock = backend.store.clock
        // Clock.offset shifts every reading by one day; the finally restores the original clock
        // even if block throws.
        backend.store.clock = Clock.offset(clock, Duration.ofDays(1))
        try {
            block()
        } finally {
            backend.store.clock = clock
        }
    }

    /** What the backend holds of the user the app is signed in as. */
    fun signedInUser() = backend.store.users[ConfigHolder.getInstance().getUserId()]

    companion object {
        lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend().start()
            System.setProperty("walk.base_url", backend.url)
            // Trailing slashes are dropped here only: a url ending in "/" loses it, while
            // walk.base_url keeps it.
            System.setProperty("walk.wx_api_url", backend.url.trimEnd('/'))
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }
}
