package com.garrilix.walk

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import backend.Backend
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import unnamed.ConfigHolder

/** Tests of the running app: the backend stand-in runs for them, and the app's settings point at it. */
abstract class AppTest {

    @After
    fun leaveApp() = AppDriver.finishAll()

    fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** Ticks the login page's agreement box. */
    fun Activity.agree() {
        findViewById<CheckBox>(R.id.ckbAgreeProtocol)!!.isChecked = true
    }

    /** Logs in from the launcher with [button] (Alipay or WeChat), until the page leaves. */
    fun login(button: Int = R.id.dctvAlipayLogin, setUp: () -> Unit = {}): Activity {
        val login = AppDriver.launch()
        setUp()
        if (button == R.id.sclWechatLogin) AppDriver.settle(3000)
        login.agree()
        login.click(button)
        if (button == R.id.sclWechatLogin) AppDriver.next(login)
        AppDriver.settle { shadowOf(login).peekNextStartedActivity() != null }
        return login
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
            System.setProperty("walk.wx_api_url", backend.url.trimEnd('/'))
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }
}
