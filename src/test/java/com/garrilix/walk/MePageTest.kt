/*
 * Drives the app through Robolectric from login to the "me" tab and the settings screen it opens,
 * then checks what the screens show, which activities they start and what the fake backend
 * records. openMe and openSettings are chained: openMe logs in, clicks the home tab whose text is
 * "我的" and settles until the header's gold line appears, then openSettings clicks the header's
 * settings view and settles until the version row shows. Tests then tap rows or dialog buttons,
 * settle on a visible outcome and assert on the screen or on backend.store. The backend's
 * mePageDown flag is shared by all tests, so backendUp clears it after each one.
 */
package com.garrilix.walk

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.home.activity.LoginActivity
import com.garrilix.walk.home.activity.UserSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The "me" tab and the settings screen it opens. */
@RunWith(RobolectricTestRunner::class)
class MePageTest : AppTest() {

    /**
     * Runs after every test, including one that fails early, so the failed-load test never leaves
     * later tests with a "me" page that cannot load.
     */
    @After
    fun backendUp() {
        backend.store.mePageDown = false
    }

    /** Logs in and taps the "me" tab, once its header shows. */
    private fun openMe(): Activity {
        // AppDriver.next follows the activity the login screen starts, which is the home page
        // here.
        val home = AppDriver.next(login())
        val tabs = home.findViewById<LinearLayout>(R.id.homeTabs)!!
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == "我的" }.performClick()
        // The gold line is built from the signed-in user's gold, so it only matches once the
        // header has bound the backend's user, not just once the views are inflated. Entries of
        // texts() read "viewIdName: text", as the asserted strings show.
        AppDriver.settle { home.texts().contains("user_gold: 金币 ${signedInUser()!!.gold}") }
        return home
    }

    /** Opens the settings from the "me" page's header, once the backend's rows show. */
    private fun openSettings(home: Activity): Activity {
        home.findViewById<View>(R.id.user_setting)!!.performClick()
        val settings = AppDriver.next(home)
        // The rows come from the backend, so the list fills some time after the activity starts;
        // waiting for the version row makes sure it has filled.
        AppDriver.settle { settings.texts().contains("tvUserTitle: 当前版本") }
        return settings
    }

    /** Taps the settings row titled [title]. */
    private fun Activity.tapSetting(title: String) {
        // Only the list's attached children are searched, so the row must be laid out. first
        // throws NoSuchElementException when no row has that title.
        val list = findViewById<RecyclerView>(R.id.setting_list)!!
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvUserTitle).text == title }.performClick()
        // Settles after the click so the dialogs or requests it starts have run before the caller
        // asserts.
        AppDriver.settle()
    }

    /**
     * Reads from the most recently created dialog; the !! fails the test when that dialog has no
     * view with this id.
     */
    private fun dialogView(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)!!

    @Test
    fun theMeTabShowsTheUserAndItsEntriesWithoutTheSettingsOnes() {
        val home = openMe()
        val texts = home.texts()
        // Passing the texts as the message prints everything on screen when the check fails.
        assertTrue(texts.toString(), texts.containsAll(listOf("user_name: 游客", "row_title: 用户协议", "row_title: 关于我们")))
        // Header, banner, four of the seven entries, divider and the maker's line: the other three are the settings'.
        val list = home.findViewById<View>(R.id.games_center_view)!!.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The count is 1 header + 1 banner + 4 entries + 1 divider + 1 maker's line = 8; a
        // settings entry shown here again would push it to 9 or more.
        assertEquals(8, list.adapter!!.itemCount)

        // Leaving the app and coming back does not open the settings.
        AppDriver.leaveAndReturn(home)
        // shadowOf(home) records what the home page starts; null means leaving and coming back
        // started nothing.
        assertNull(shadowOf(home).nextStartedActivity)

        // An entry opens its page.
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.row_title)?.text == "关于我们" }.performClick()
        // performClick is synchronous, so the intent is already queued without settling.
        val page = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The two extras are compared as one list, so a mismatch reports both values.
        assertEquals(listOf(backend.url + "about", "关于我们"), listOf(page.getStringExtra("Url"), page.getStringExtra("Title")))
    }

    @Test
    fun theSettingsShowTheAccountTheVersionTheCacheAndTheMovedEntries() {
        val home = openMe()
        // Writing 1024 * 1024 bytes before the settings open makes the cache row read 1048576 /
        // 1048576 = "1.00MB".
        File(home.cacheDir, "page.bin").writeBytes(ByteArray(1024 * 1024))
        val settings = openSettings(home)
        assertTrue(settings is UserSettingActivity)
        val texts = settings.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "tvUserTitle: ID ${signedInUser()!!.uid}", "tv_more: v1.0.0", "tv_more: 1.00MB", "tvUserTitle: 权限设置",
            "tvUserTitle: 撤回隐私协议", "tvUserTitle: 注销账号", "tv_more: 注销后无法恢复"
        )))

        // The clear-cache row sits in setting_user, not in the setting_list that tapSetting
        // searches, so it is found by hand.
        val rows = settings.findViewById<RecyclerView>(R.id.setting_user)!!
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvUserTitle).text == "清除缓存" }.performClick()
        AppDriver.settle()
        // "0.00MB" shows both that the cache was emptied and that the row was refreshed
        // afterwards.
        assertTrue(settings.texts().contains("tv_more: 0.00MB"))
    }

    @Test
    fun deletingTheAccountSignsOutAndTheBackendForgetsIt() {
        val settings = openSettings(openMe())
        // Read before the tap, while a user is still signed in.
        val uid = signedInUser()!!.uid
        settings.tapSetting("注销账号")
        dialogView(R.id.tv_confirm).performClick()
        // The settings activity finishing is the last visible step of the sign-out, so the next
        // started activity can be checked after it.
        AppDriver.settle { settings.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // The backend's users map no longer holds the deleted uid.
        assertFalse(backend.store.users.containsKey(uid))
    }

    @Test
    fun revokingThePrivacyConsentSignsOut() {
        val settings = openSettings(openMe())
        val uid = signedInUser()!!.uid
        settings.tapSetting("撤回隐私协议")
        // The dialog's text is checked before any button is pressed; texts of its decor view cover
        // every view in it.
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("如您撤回隐私协议，将无法体验") })
        // Here it is the tvCancel view that goes on with the revocation: the backend's
        // consentRevoked set is checked right after.
        dialogView(R.id.tvCancel).performClick()
        AppDriver.settle { settings.isFinishing }
        assertTrue(backend.store.consentRevoked.contains(uid))
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun thePermissionEntryAsksThenOpensTheAppsSystemSettings() {
        val settings = openSettings(openMe())
        settings.tapSetting("权限设置")
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("tv_content: 是否同意修改系统设置？需要开启相关权限"))
        dialogView(R.id.tv_confirm).performClick()
        // No settling is needed: the confirm click queues the settings intent synchronously.
        val intent: Intent = shadowOf(settings).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
    }

    @Test
    fun aWechatSyncReloadsTheMePageWhenItIsLeft() {
        val home = openMe()
        // The binding page the click starts is run by AppDriver.next; the success toast marks its
        // end.
        home.findViewById<View>(R.id.user_wechat)!!.performClick()
        AppDriver.next(home)
        AppDriver.settle { ShadowToast.getTextOfLatestToast() == "绑定成功！" }
        // The binding stored an open id on the backend's user.
        assertTrue(signedInUser()!!.wxOpenId != null)
        // While the page is shown the header keeps the guest name, as the page is not reloaded
        // yet.
        assertTrue(home.texts().contains("user_name: 游客"))

        // Leaving and returning makes the page reload: the nickname appears and the wechat entry
        // is hidden.
        AppDriver.leaveAndReturn(home)
        AppDriver.settle { home.texts().contains("user_name: ${signedInUser()!!.nickname}") }
        assertTrue(home.texts().contains("user_name: ${signedInUser()!!.nickname}"))
        assertEquals(View.GONE, home.findViewById<View>(R.id.user_wechat)!!.visibility)
    }

    @Test
    fun aFailedLoadShowsTheEmptyViewAndATapLoadsAgain() {
        // Set before login so the very first load of the "me" page fails.
        backend.store.mePageDown = true
        val home = AppDriver.next(login())
        val tabs = home.findViewById<LinearLayout>(R.id.homeTabs)!!
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == "我的" }.performClick()
        val empty = home.findViewById<View>(R.id.games_center_view)!!.findViewById<View>(R.id.empty_view)!!
        AppDriver.settle { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)

        // Cleared before the tap so the retry reaches a working backend.
        backend.store.mePageDown = false
        empty.performClick()
        AppDriver.settle { home.texts().contains("row_title: 用户协议") }
        assertEquals(View.GONE, empty.visibility)
    }
}
