/*
 * Walks the sign-in week from the home page's sign task and from the header: the invite popup, a
 * withdrawal, Alipay binding and the checks, the success popup, and the calendar reminder. popup
 * finds the newest showing dialog by text, and tap presses a view by its exact text or by id after
 * a 600 ms wait. Tests set the user's sign-in days and last date in the store directly to stand
 * for earlier days or another phone. Calendar writes are read back from the shadow content
 * resolver's recorded inserts.
 */
package com.garrilix.walk

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.provider.CalendarContract
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.app.AppConfig
import com.garrilix.walk.utils.SignInReminderHelper
import com.garrilix.walk.widget.SmallTrackSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** The sign-in week, from the home page's sign task as a user taps it. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTest() {

    /** The withdrawal checks are off unless a test asks for them. */
    @Before
    fun noChecks() {
        backend.store.withdraw.captchaRequired = false
        backend.store.withdraw.phoneRequired = false
    }

    /** Logs in with [button] and opens the home page, once its task list shows. */
    private fun openHome(button: Int = R.id.dctvAlipayLogin): Activity {
        val home = AppDriver.next(login(button))
        AppDriver.settle { AppDriver.texts(home.window.decorView).any { it.endsWith("每日签到") } }
        return home
    }

    /** The home page's sign task button. */
    private fun Activity.signTask(): TextView {
        val list = findViewById<RecyclerView>(R.id.recycler_view)!!
        // Only attached rows are searched, so the sign task must be on screen; first throws
        // otherwise.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.row_title)?.text == "每日签到" }
            .findViewById(R.id.row_action)
    }

    /** Taps the home page's sign task. */
    private fun Activity.tapSignTask() = signTask().performClick()

    private fun Dialog.texts() = AppDriver.texts(window!!.decorView)

    /** The popup on screen that shows [text], once it shows. */
    private fun popup(text: String): Dialog {
        // The newest showing dialog with a text ending in the given text; endsWith skips the "id:
        // " prefix of each entry.
        fun find() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.texts().any { t -> t.endsWith(text) } }
        AppDriver.settle { find() != null }
        return find()!!
    }

    /** Taps the view showing [text], as a user does a moment after the popup shows. */
    private fun Dialog.tap(text: String) {
        // A depth-first search for the first TextView whose whole text equals the given one,
        // unlike popup's suffix match; it gives null if none does.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        AppDriver.settle(600)
        find(window!!.decorView)!!.performClick()
    }

    private fun Dialog.tap(id: Int) {
        AppDriver.settle(600)
        findViewById<View>(id)!!.performClick()
    }

    /**
     * Every calendar event the app inserted, in order.
     */
    private fun calendarEvents() = shadowOf(RuntimeEnvironment.getApplication().contentResolver).insertStatements
        .filter { it.uri == CalendarContract.Events.CONTENT_URI }

    @Test
    fun aNewcomerSignsTheFirstDayBindingAlipayPassingTheChecksAndAddsTheReminder() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_READY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        backend.store.withdraw.captchaRequired = true
        backend.store.withdraw.phoneRequired = true
        // Set false first, so the later check that it is true shows that the flow set it.
        AppConfig.captchaRunning = false
        val home = openHome(R.id.sclWechatLogin)
        home.tapSignTask()

        val invite = popup("登录7日领32")
        // A newcomer can claim day 1, and day 7 offers the 28.0 maximum.
        assertTrue(invite.texts().containsAll(listOf("tv_day: 第1天", "tv_status: 今日可领", "tv_day: 第7天", "stv_max_money: 28.0元")))
        invite.tap(R.id.animTarget)
        popup("立即提现").tap("立即提现")
        // The reward video is watched; Alipay is not bound yet: declining asks to confirm, going back asks again.
        popup("去绑定").tap("取消")
        popup("确定放弃签到奖励吗？").tap("关闭")
        popup("去绑定").tap("去绑定")

        val success = popup("第1天签到成功")
        assertTrue(success.texts().containsAll(listOf("moneyTv: +1.00", "desTv: 1.00元已打款至支付宝")))
        val user = signedInUser()!!
        assertEquals(1, user.signIn.days)
        // Day 1 pays 1.00 to Alipay.
        assertEquals(listOf("alipay" to 1.0), user.withdrawals.map { it.account to it.money })
        assertTrue(user.account.captchaPassed && user.account.phone != null && AppConfig.captchaRunning)
        success.tap("继续赚钱")
        assertFalse(success.isShowing)
        // The sign task is ready to claim without a pull, and pays its gold once.
        AppDriver.settle { home.signTask().text == "领取" }
        home.tapSignTask()
        AppDriver.settle { home.signTask().text == "已完成" }
        // Claiming the task pays 100 gold once.
        assertEquals(100, signedInUser()!!.gold)
    }

    @Test
    fun theSeventhDayPaysTheBigRewardAndOffersTheReminder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val home = openHome()
        // Six days signed up to yesterday make today day 7.
        signedInUser()!!.signIn.apply { days = 6; lastDate = LocalDate.now().minusDays(1) }
        home.tapSignTask()

        val popup = popup("连续签到领现金")
        // Day 1 shows as signed, and day 7 is claimable.
        assertTrue(popup.texts().containsAll(listOf("tv_status: 已签到", "tv_day: 第7天", "stv_max_money: 28.0元", "tv_status: 今日可领")))
        popup.tap(R.id.signInButton)
        popup("立即提现").tap("立即提现")
        val success = popup("第7天签到成功")
        assertTrue(success.texts().contains("moneyTv: +28.00"))
        val user = signedInUser()!!
        assertEquals(7, user.signIn.days)
        assertEquals(28.0, user.withdrawals.single().money, 0.001)

        success.tap("提醒我明日再领")
        AppDriver.settle { ShadowToast.showedToast("已成功添加至日历") }
        assertTrue(SignInReminderHelper.isCalendarReminderOn(home))
        // The reminder is a single calendar event with a daily recurrence.
        assertEquals("FREQ=DAILY", calendarEvents().single().contentValues.getAsString(CalendarContract.Events.RRULE))
    }

    @Test
    fun theInvitesSwitchSetsTheReminderAndASecondSignInTheSameDayIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val home = openHome()
        home.tapSignTask()
        val invite = popup("登录7日领32")
        // Its switch sets the reminder at the first tap.
        // The calendar is written off the main thread; the switch shows the outcome once its event arrives.
        invite.findViewById<View>(R.id.switchView)!!.performClick()
        AppDriver.settle { invite.texts().contains("switchStatus: 开") }
        assertTrue(invite.texts().contains("switchStatus: 开"))
        assertTrue(SignInReminderHelper.isCalendarReminderOn(home))
        // Meanwhile the user signs today on another phone.
        signedInUser()!!.signIn.apply { days = 1; lastDate = LocalDate.now() }

        // The same-day sign-in is refused: a toast, no new day and no withdrawal.
        invite.tap(R.id.animTarget)
        popup("立即提现").tap("立即提现")
        AppDriver.settle { ShadowToast.showedToast("今日已签到，明天再来吧") }
        assertTrue(ShadowToast.showedToast("今日已签到，明天再来吧"))
        assertEquals(1, signedInUser()!!.signIn.days)
        assertTrue(signedInUser()!!.withdrawals.isEmpty())
    }

    @Test
    fun theHeadersSignInOpensTheSignTaskPopupWhoseSwitchSetsTheReminder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val home = openHome()
        // The header's sign-in icon opens the sign task popup, whose reminder switch starts off.
        home.findViewById<View>(R.id.qd_img)!!.performClick()

        val popup = popup("每日签到")
        assertTrue(popup.texts().containsAll(listOf("tv_day: 第1天", "tv_status: 今日可领")))
        val switch = popup.findViewById<SmallTrackSwitch>(R.id.reminder_sign_switch)!!
        assertFalse(switch.isChecked)
        switch.performClick()
        AppDriver.settle { SignInReminderHelper.isCalendarReminderOn(home) }
        assertTrue(SignInReminderHelper.isCalendarReminderOn(home))
        // One tap writes exactly one calendar event.
        assertEquals(1, calendarEvents().size)

        popup.tap(R.id.signInBtn)
        popup("立即提现").tap("立即提现")
        popup("第1天签到成功")
        assertEquals(1, signedInUser()!!.signIn.days)
    }
}
