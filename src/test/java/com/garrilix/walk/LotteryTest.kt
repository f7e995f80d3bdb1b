/*
 * Tests the two nine-grid lotteries against backend.store.lottery: the cash lottery opened from
 * its home task row, and the pay-to-draw lottery opened from the Alipay task. Each test fixes the
 * outcome with onlyPrize, opens a page with openCashLottery or openPayLottery, and follows the
 * prize dialog into gold, doubled gold or a withdrawal. AliPayHelper.paid and the withdrawal
 * checks are global, so they are reset after every test.
 */
package com.garrilix.walk

import android.Manifest
import android.app.Activity
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.lottery
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.ralrolio.common_business.ninelottery.ui.NineLotteryFragment
import com.ralrolio.common_business.ninelottery_zfb.ui.ZfbNineLotteryFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AliPayHelper
import unnamed.SpHelper

/** The nine-grid lotteries: the cash lottery from its home task row, the Alipay pay-to-draw lottery from its intro. */
@RunWith(RobolectricTestRunner::class)
class LotteryTest : AppTest() {

    /**
     * This is a getter, so each use reads backend.store.lottery again and never keeps a store from
     * an earlier test.
     */
    private val lottery get() = backend.store.lottery

    /**
     * JUnit runs this after every test, failed ones included, so a payment flag or check set by
     * one test cannot carry into the next.
     */
    @After
    fun unpayAndNoChecks() {
        AliPayHelper.paid = false
        backend.store.withdraw.apply { captchaRequired = false; phoneRequired = false; videoRequired = false }
    }

    /** Only the prize at [index] of [prizes] can be drawn. */
    private fun onlyPrize(prizes: List<backend.LotteryPrize>, index: Int) = prizes.forEachIndexed { i, p -> p.weight = if (i == index) 1 else 0 }

    /** Taps the home page's lottery task row; the cash lottery opens and shows its draws. */
    private fun openTask(home: Activity, title: String) {
        // The row's action button is clicked, not the row itself. first throws if no attached row
        // has the title.
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)!!
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.row_title)?.text == title }
            .findViewById<View>(R.id.row_action).performClick()
    }

    /**
     * The auto-draw flag is written before the task is opened, so it is in place when the page
     * starts. With true, a draw runs without a click and tests just wait for the prize dialog.
     * With false, tests click start_iv. The method returns only once the remaining draws are
     * shown.
     */
    private fun openCashLottery(autoDraw: Boolean = true): Activity {
        val home = openHome()
        SpHelper.putBoolean("KEY_AUTO_LOTTERY", autoDraw)
        openTask(home, "幸运抽奖")
        AppDriver.settle { shadowOf(home).peekNextStartedActivity() != null }
        val page = AppDriver.next(home)
        assertTrue((page as BaseReplaceFragmentActivity).supportFragmentManager.fragments.single() is NineLotteryFragment)
        AppDriver.settle { page.texts().any { it.startsWith("residue_times: ") } }
        return page
    }

    /** The home's Alipay lottery task shows the nine-grid intro; its animation ends in the pay-to-draw lottery. */
    private fun openPayLottery(): Activity {
        val home = openHome()
        openTask(home, "支付宝抽奖")
        AppDriver.settle { shadowOf(home).peekNextStartedActivity() != null }
        val page = AppDriver.next(home)
        assertTrue((page as BaseReplaceFragmentActivity).supportFragmentManager.fragments.single() is ZfbNineLotteryFragment)
        // The pay label appears once the intro's animation has given way to the lottery.
        AppDriver.settle { page.texts().contains("start_tv: 支付0.01元抽奖") }
        return page
    }

    /**
     * Prize 0 is 100 gold. The automatic draw uses one of three draws, leaving 2 on both the
     * backend and the page. doubleTv then adds another 100, taking gold from 100 to 200.
     */
    @Test
    fun aDrawWinsGoldThatTheDialogDoublesBehindAnAd() {
        onlyPrize(lottery.prizes, 0)
        val page = openCashLottery()
        AppDriver.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogTexts().contains("goldTv: +100金币"))
        assertEquals(100, signedInUser()!!.gold)
        assertEquals(2, lottery.user(signedInUser()!!).draws)
        assertTrue(page.texts().contains("residue_times: 2"))

        ShadowDialog.getLatestDialog().findViewById<View>(com.ralrolio.common_business.R.id.doubleTv).performClick()
        AppDriver.settle { signedInUser()!!.gold == 200 && ShadowToast.getTextOfLatestToast() == "恭喜获得100金币" }
        assertEquals("恭喜获得100金币", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Prize 1 is a 0.10 red packet. Opening it withdraws 0.10 to alipay straight away, leaving a
     * balance of 0.0. A later toast reports the withdrawal task done.
     */
    @Test
    fun aCashPrizeIsWithdrawnToAlipayAndTheDailyTaskIsDone() {
        onlyPrize(lottery.prizes, 1)
        openCashLottery()
        AppDriver.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogTexts().contains("redNumTv: 0.10"))

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.openIv).performClick()
        AppDriver.settle { dialogTexts().contains("moneyTv: 0.10") }
        val user = signedInUser()!!
        assertEquals("alipay", user.withdrawals.single().account)
        assertEquals(0.1, user.withdrawals.single().money, 0.001)
        assertEquals(0.0, user.balance, 0.001)
        AppDriver.settle(600) { ShadowToast.getTextOfLatestToast()?.startsWith("恭喜完成提现任务") == true }
        assertEquals("恭喜完成提现任务！\n返回每日任务列表可领取提现奖励", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The balance is zeroed after the prize dialog shows but before it is opened. The withdrawal
     * is then refused with a 0.00 balance toast and no withdrawal is recorded.
     */
    @Test
    fun aRefusedCashPrizeWithdrawalSaysWhy() {
        onlyPrize(lottery.prizes, 1)
        openCashLottery()
        AppDriver.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        signedInUser()!!.balance = 0.0
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.openIv).performClick()
        AppDriver.settle { ShadowToast.getTextOfLatestToast() == "余额不足，当前余额0.00元" }
        assertEquals("余额不足，当前余额0.00元", ShadowToast.getTextOfLatestToast())
        assertTrue(signedInUser()!!.withdrawals.isEmpty())
    }

    /**
     * With the captcha, phone and video checks all on and a SIM ready, the same 0.10 withdrawal
     * still completes. It marks the captcha passed and stores a phone starting with 13.
     */
    @Test
    fun aCashPrizesWithdrawalPassesTheCaptchaThePhoneCheckAndItsVideoFirst() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_READY)
        backend.store.withdraw.apply { captchaRequired = true; phoneRequired = true; videoRequired = true }
        onlyPrize(lottery.prizes, 1)
        openCashLottery()
        AppDriver.settle { ShadowDialog.getLatestDialog()?.isShowing == true }

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.openIv).performClick()
        AppDriver.settle { dialogTexts().contains("moneyTv: 0.10") }
        val user = signedInUser()!!
        assertEquals(listOf<Any>(0.1, "alipay"), user.withdrawals.single().let { listOf(it.money, it.account) })
        assertTrue(user.account.captchaPassed)
        assertTrue(user.account.phone!!.startsWith("13"))
    }

    /**
     * Prize 4 opens an amount picker with a 0.3 minimum. Choosing WeChat while unbound fails with
     * a payment-failed dialog and no withdrawal. Its confirm opens a binding page, after which 0.5
     * is paid to WeChat and the balance falls to 0.0.
     */
    @Test
    fun aBigCashPrizesPickerAsksAnUnboundWechatToBindFirstThenPaysIt() {
        onlyPrize(lottery.prizes, 4)
        val page = openCashLottery()
        AppDriver.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.openIv).performClick()
        AppDriver.settle { dialogTexts().contains("tvMinAmount: 最低0.3元") }

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnWechat).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        AppDriver.settle { dialogTexts().contains("tvTitle: 微信打款失败") }
        assertTrue(signedInUser()!!.withdrawals.isEmpty())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        AppDriver.next(page)
        AppDriver.settle { signedInUser()!!.withdrawals.isNotEmpty() }

        val user = signedInUser()!!
        assertTrue(user.wxOpenId!!.isNotEmpty())
        assertEquals(listOf<Any>(0.5, "wechat"), user.withdrawals.single().let { listOf(it.money, it.account) })
        assertEquals(0.0, user.balance, 0.001)
    }

    /**
     * With auto-draw off, the start click draws. Prize 2 shows the animation layer, which is
     * hidden again once the 200 gold toast has appeared.
     */
    @Test
    fun aLuckyGiftPlaysItsAnimationThenItsVideoGivesItsGold() {
        onlyPrize(lottery.prizes, 2)
        val page = openCashLottery(autoDraw = false)
        page.findViewById<View>(com.ralrolio.common_business.R.id.start_iv)!!.performClick()
        AppDriver.settle { page.findViewById<View>(com.ralrolio.common_business.R.id.lottery_animation_lay)!!.visibility == View.VISIBLE }
        AppDriver.settle { signedInUser()!!.gold == 200 && ShadowToast.getTextOfLatestToast() == "恭喜获得200金币" }
        assertEquals("恭喜获得200金币", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, page.findViewById<View>(com.ralrolio.common_business.R.id.lottery_animation_lay)!!.visibility)
    }

    /**
     * The added win shows in the page's ticker. Draws are set to 0 on the backend after opening,
     * so the page shows 3 until the click is refused and then shows 0 with the +2 hint. The next
     * start click, after a settle, gives 2 draws.
     */
    @Test
    fun aDrawWithNoDrawsLeftIsRefusedAndAVideoGivesMore() {
        lottery.wins.add("用户0001抽中了1元")
        val page = openCashLottery(autoDraw = false)
        assertTrue(page.texts().contains("residue_times: 3"))
        assertTrue(page.texts().any { it.endsWith(": 用户0001抽中了1元") })
        lottery.user(signedInUser()!!).draws = 0

        page.findViewById<View>(com.ralrolio.common_business.R.id.start_iv)!!.performClick()
        AppDriver.settle { page.texts().contains("residue_times: 0") }
        assertEquals("今日抽奖次数已用完", ShadowToast.getTextOfLatestToast())
        assertEquals(0, signedInUser()!!.gold)
        assertTrue(page.texts().contains("add_times_tv: 限时+2"))

        AppDriver.settle(600)
        page.findViewById<View>(com.ralrolio.common_business.R.id.start_iv)!!.performClick()
        AppDriver.settle { page.texts().contains("residue_times: 2") }
        assertEquals(2, lottery.user(signedInUser()!!).draws)
    }

    /**
     * Without payment, the order stays unpaid, no paid draw is counted, the balance stays 0 and
     * the label still asks for 0.01. Back shows a leave dialog whose cancel button closes the
     * page; either finishing or destroyed is accepted.
     */
    @Test
    fun anUnpaidPayToDrawIsRefusedAndBackOffersToLeave() {
        val page = openPayLottery()
        page.findViewById<View>(com.ralrolio.common_business.R.id.start_iv)!!.performClick()
        AppDriver.settle { ShadowToast.getTextOfLatestToast() == "支付未完成" }
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
        assertFalse(lottery.orders.values.single { it.uid == signedInUser()!!.uid }.paid)
        assertEquals(0, lottery.user(signedInUser()!!).paidDraws)
        assertEquals(0.0, signedInUser()!!.balance, 0.0)
        assertTrue(page.texts().contains("start_tv: 支付0.01元抽奖"))

        page.onBackPressed()
        AppDriver.settle()
        assertTrue(dialogTexts().contains("cancelBtn: 残忍离开"))
        ShadowDialog.getLatestDialog().findViewById<View>(com.ralrolio.common_business.R.id.cancelBtn).performClick()
        AppDriver.settle()
        assertTrue(page.isFinishing || page.isDestroyed)
    }

    /**
     * With payment set and paid prize 0 fixed, one draw withdraws 0.30 to alipay and marks the
     * order used. After ensureTv, the label reads joined and start_iv is disabled, so one paid
     * order gives one draw.
     */
    @Test
    fun aPaidDrawIsWithdrawnToAlipayAndTheButtonGreys() {
        onlyPrize(lottery.paidPrizes, 0)
        AliPayHelper.paid = true
        val page = openPayLottery()
        page.findViewById<View>(com.ralrolio.common_business.R.id.start_iv)!!.performClick()
        AppDriver.settle { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("moneyTv: 0.30") }
        val user = signedInUser()!!
        assertEquals(0.3, user.withdrawals.single().money, 0.001)
        assertEquals("alipay", user.withdrawals.single().account)
        assertTrue(lottery.orders.values.single { it.uid == user.uid }.used)

        ShadowDialog.getLatestDialog().findViewById<View>(com.ralrolio.common_business.R.id.ensureTv).performClick()
        AppDriver.settle()
        assertTrue(page.texts().contains("start_tv: 已参与"))
        assertFalse(page.findViewById<View>(com.ralrolio.common_business.R.id.start_iv)!!.isEnabled)
    }
}
