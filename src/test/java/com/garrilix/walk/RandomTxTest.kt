/*
 * Drives the home header's cash-daily random withdrawal end to end and asserts both what the
 * dialogs show and what the backend store records for the signed-in user. Each test logs in with a
 * chosen button and waits for the header to show the task. tapCashTask then taps the task and
 * wraps the helper's private callback, so the result codes it reports are recorded and still reach
 * the page. The captcha and phone flags sit in the shared store, so one test's settings would
 * outlive it unless reset.
 */
package com.garrilix.walk

import android.Manifest
import android.app.Activity
import android.telephony.TelephonyManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.walk.home.presenter.HomeRandomTxHelper
import com.garrilix.walk.utils.SignInReminderHelper
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home header's cash-daily random withdrawal, from the home page. */
@RunWith(RobolectricTestRunner::class)
class RandomTxTest : AppTest() {

    /**
     * Resets the withdrawal checks after every test, because the first test turns both on and the
     * second expects neither.
     */
    @After
    fun resetChecks() {
        backend.store.withdraw.captchaRequired = false
        backend.store.withdraw.phoneRequired = false
    }

    /** Logs in with [button] and opens the home page, once its header shows the cash-daily task. */
    private fun openHome(button: Int): Activity {
        // AppDriver.next moves from the login page to the page it opened, which callers treat as
        // home.
        val home = AppDriver.next(login(button))
        // Texts are "idName: text" entries, so the match is on the whole entry, newline included:
        // the header's seventh slot with its claimable state.
        AppDriver.settle { AppDriver.texts(home.window.decorView).contains("seventhTextView: 现金天天领\n可领取") }
        return home
    }

    /** The header's cash-daily task, as the header binder holds it. */
    private fun Activity.cashTask(): MainHeaderTaskBean {
        // Reads the bean straight from the adapter, whose first item must be the header's
        // NewHomeMainUserInfo; the "zfblxj" type picks the cash-daily task, and first throws if it
        // is absent.
        val header = (findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as MultiTypeAdapter).items[0] as NewHomeMainUserInfo
        return header.taskBeanList!!.first { it.type == "zfblxj" }
    }

    /** Taps the header's cash-daily task; answers the codes the flow then reports. */
    @Suppress("UNCHECKED_CAST")
    private fun tapCashTask(home: Activity): List<Int> {
        // Lets pending work run for 600 ms before the tap, as a user taps a moment after the page
        // shows.
        AppDriver.settle(600)
        home.findViewById<View>(R.id.task_lay_right_top)!!.performClick()
        // The callback is read only after the click, so whatever the click installs is what gets
        // wrapped; codes reported later go through the wrapper.
        val field = HomeRandomTxHelper::class.java.getDeclaredField("callback").apply { isAccessible = true }
        val host = field.get(HomeRandomTxHelper.getInstance()) as (Int) -> Unit
        val codes = ArrayList<Int>()
        // The wrapper records the code first and then forwards it to the original, so the page
        // still reacts as without the test.
        field.set(HomeRandomTxHelper.getInstance(), { code: Int -> codes.add(code); host(code) })
        // The list is filled as the flow proceeds, so callers read it only after settling.
        return codes
    }

    private fun clickInDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()

    @Test
    fun theOfferIsPaidToANewlyBoundAlipayAfterTheVideoThePhoneCheckAndTheCaptcha() {
        val app = RuntimeEnvironment.getApplication()
        backend.store.withdraw.captchaRequired = true
        backend.store.withdraw.phoneRequired = true
        // Phone-number permission and a ready SIM let the phone check run; the calendar
        // permissions let the reminder be written at the end.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_READY)
        val home = openHome(R.id.sclWechatLogin)
        // Captured before the tap, so every dialog is matched against the value the header holds.
        val money = home.cashTask().money
        val codes = tapCashTask(home)
        assertTrue(dialogTexts().contains("redNumTv: $money"))

        clickInDialog(R.id.openIv)
        assertTrue(dialogTexts().contains("dialog_message: ${money}元已存入你的账户\n提现到支付宝即可到账"))
        clickInDialog(R.id.dialog_confirm)
        // Waits for the dialog that carries the final confirm button, which appears only after the
        // flow's asynchronous steps.
        AppDriver.settle { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm) != null }
        clickInDialog(R.id.btnConfirm)
        AppDriver.settle { dialogTexts().contains("moneyTv: +$money") }

        // A paid withdrawal reports exactly one code, 2; closing or a stale offer reports 1, as
        // the next test shows.
        assertEquals(listOf(2), codes)
        assertTrue(dialogTexts().containsAll(listOf("titleTv: 提现成功", "desTv: ${money}元已打款至支付宝")))
        val user = signedInUser()!!
        // The whole offer is paid out: one withdrawal of that money and a balance of 0.
        assertEquals(money.toDouble(), user.withdrawals.single().money, 0.0)
        assertEquals("alipay", user.withdrawals.single().account)
        assertTrue(user.alipayId != null && user.account.phone != null && user.account.captchaPassed)
        assertEquals(0.0, user.balance, 0.0)
        // The success dialog's submit button turns the calendar reminder on.
        clickInDialog(R.id.submitBtnTv)
        AppDriver.settle { SignInReminderHelper.isCalendarReminderOn(home) }
        assertTrue(SignInReminderHelper.isCalendarReminderOn(home))
        // The header task's remaining count reaches 2 only once the page refreshes, hence the
        // wait.
        AppDriver.settle { home.cashTask().remain_num == 2 }
        assertEquals(2, home.cashTask().remain_num)
    }

    @Test
    fun closingTheOfferOrTakingOneNoLongerOnOfferReportsCode1AndPaysNothing() {
        val home = openHome(R.id.dctvAlipayLogin)
        val codes = tapCashTask(home)
        clickInDialog(R.id.closeIv)
        assertEquals(listOf(1), codes)

        // A new offer since the page loaded (as on a new day): the one the page shows is gone.
        signedInUser()!!.randomTx.next()
        // The returned list is ignored: the first list still records this tap's code, which the
        // assertion below needs, so the first wrapper must still be called.
        tapCashTask(home)
        clickInDialog(R.id.openIv)
        clickInDialog(R.id.dialog_confirm)
        // The stale-offer answer arrives asynchronously; waits until it is the second code.
        AppDriver.settle { codes.size == 2 }
        assertEquals(listOf(1, 1), codes)
        assertTrue(signedInUser()!!.withdrawals.isEmpty())
    }
}
