package com.garrilix.walk

import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginPageTest {

    @Test
    fun launcherOpensLoginPageAndSkipGoesHome() {
        val login = AppDriver.launch()
        assertTrue(login is LoginActivity)
        assertTrue(AppDriver.texts(login.window.decorView).contains("dctvAlipayLogin: 支付宝登录"))

        login.findViewById<android.view.View>(R.id.tvBtnJump)!!.performClick()
        val home = AppDriver.next(login)
        assertEquals(HomeActivity::class.java, home.javaClass)
        assertTrue(login.isFinishing)
    }
}
