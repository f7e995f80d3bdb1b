/*
 * Tests the login page the launcher opens: the new-user offer, leaving it by skip or back, the
 * protocol box that must be ticked first, and Alipay and WeChat sign-in. Each sign-in creates or
 * extends a user in backend.store. Sign-in is checked through ConfigHolder's user id, the success
 * toast and the move to HomeActivity.
 */
package com.garrilix.walk

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ConfigHolder

@RunWith(RobolectricTestRunner::class)
class LoginPageTest : AppTest() {

    @Test
    fun launcherShowsTheOfferAndSkipGoesHome() {
        val login = AppDriver.launch()
        assertTrue(login is LoginActivity)
        val texts = AppDriver.texts(login.window.decorView)
        // The offer shows backend.store.newUserMoney followed by the yuan unit, so the assertion
        // follows whatever amount the store holds.
        assertTrue(texts.toString(), texts.contains("tvNewUserMoney: ${backend.store.newUserMoney}元"))
        assertTrue(texts.contains("dctvAlipayLogin: 支付宝登录"))

        login.click(R.id.tvBtnJump)
        assertEquals(HomeActivity::class.java, AppDriver.next(login).javaClass)
        assertTrue(login.isFinishing)
    }

    @Test
    fun backGoesHome() {
        val login = AppDriver.launch()
        login.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(HomeActivity::class.java, AppDriver.next(login).javaClass)
    }

    /**
     * Without the agreement ticked, a login tap only toasts and reveals the agreement layout. It
     * starts no activity and creates no user with ConfigHolder's id.
     */
    @Test
    fun loginWaitsForTheAgreementAndItsLinksOpen() {
        val login = AppDriver.launch()
        login.click(R.id.dctvAlipayLogin)
        AppDriver.settle()
        assertEquals("请先勾选同意协议", ShadowToast.getTextOfLatestToast())
        assertTrue(login.findViewById<View>(R.id.layoutAgreeProtocol)!!.isShown)
        assertNull(shadowOf(login).nextStartedActivity)
        assertTrue(backend.store.users.values.none { it.uid == ConfigHolder.getInstance().getUserId() })

        val protocol = login.findViewById<TextView>(R.id.ckbProtocol)!!
        val spans = (protocol.text as Spanned).getSpans(0, protocol.text.length, ClickableSpan::class.java)
        // The last clickable span in the protocol text opens WebViewActivity with the privacy
        // policy's title and the backend's privacy URL as extras.
        spans.last().onClick(protocol)
        val page = shadowOf(login).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("隐私政策", page.getStringExtra("Title"))
        assertEquals(backend.url + "privacy", page.getStringExtra("Url"))
    }

    @Test
    fun alipayLoginSignsInAndGoesHome() {
        val login = login()

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        val user = signedInUser()!!
        // An Alipay sign-in stores a non-empty alipayId on a user who has no withdrawals yet.
        assertFalse(user.alipayId.isNullOrEmpty())
        assertTrue(user.withdrawals.isEmpty())
        assertEquals(HomeActivity::class.java, AppDriver.next(login).javaClass)
    }

    @Test
    fun wechatLoginSignsInThroughWeChatAndGoesHome() {
        val login = login(R.id.sclWechatLogin)

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        val user = signedInUser()!!
        assertTrue(user.wxOpenId!!.isNotEmpty())
        assertEquals(HomeActivity::class.java, AppDriver.next(login).javaClass)
    }

    /**
     * A WeChat login while already signed in with Alipay keeps ConfigHolder's user id. It adds the
     * WeChat id to that same stored user, which then holds both ids.
     */
    @Test
    fun wechatBindJoinsTheSignedInUser() {
        AppDriver.next(login())
        val uid = ConfigHolder.getInstance().getUserId()

        login(R.id.sclWechatLogin)

        assertEquals(uid, ConfigHolder.getInstance().getUserId())
        val user = backend.store.users[uid]!!
        assertFalse(user.alipayId.isNullOrEmpty())
        assertFalse(user.wxOpenId.isNullOrEmpty())
    }
}
