/*
 * Covers the quiz tab's extras: the game task sheet and its achievements tab, the ranking dialog,
 * the quiz wallet's withdrawal rules with their captcha and phone checks, and the answer page's
 * lottery wheel. openQuizTab logs in, marks the player's QuizState with challenges = 1 and lets
 * each test adjust that state through setUp before the tab opens. Dialogs are found by dialogWith
 * through a view they hold, since several can be shown at once, and rowButton finds a list row's
 * button by the start of its title. tap settles for 600 before every click. reset turns off the
 * wallet's captcha and phone requirements before each test, since tests switch them on in the
 * shared backend store.
 */
package com.garrilix.walk

import android.Manifest
import android.app.Activity
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.QuizState
import backend.WheelPrize
import backend.quiz
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The quiz tab's game tasks, ranking, wallet and lottery wheel. */
@RunWith(RobolectricTestRunner::class)
class QuizExtrasTest : AppTest() {

    @Before
    fun reset() {
        // Tests switch these on; each test starts with neither required.
        backend.store.withdraw.captchaRequired = false
        backend.store.withdraw.phoneRequired = false
    }

    /** The showing dialog that holds view [id], the latest first. */
    private fun dialogWith(id: Int) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /**
     * Empty when no such dialog shows, so the contains checks inside settle stay false instead of
     * throwing.
     */
    private fun dialogTexts(id: Int) = dialogWith(id)?.let { AppDriver.texts(it.window!!.decorView) }.orEmpty()

    private fun tap(view: View) {
        AppDriver.settle(600)
        view.performClick()
    }

    /** Logs in (with [button]) and opens the quiz tab of a player whose first challenge is over, set up by [setUp]. */
    private fun openQuizTab(button: Int = R.id.dctvAlipayLogin, setUp: QuizState.() -> Unit = {}): Activity {
        val home = AppDriver.next(login(button))
        // The state is set after login, once the user exists, and before the tab is opened, so the
        // tab's first load already sees it.
        backend.store.quiz.state(signedInUser()!!).apply { challenges = 1 }.setUp()
        home.findViewById<View>(R.id.homeTabs)!!.findViewWithTag<View>("answer").performClick()
        // The life count's text appears once the tab has loaded.
        AppDriver.settle { home.texts().any { it.startsWith("lifeSumText: ") } }
        return home
    }

    /** The button [button] of the list row whose [titleId] text starts with [title]. */
    private fun View.rowButton(titleId: Int, title: String, button: Int): View {
        // The list follows the title id: rows titled by tv_title are in the task sheet's
        // recyclerView, rows titled by tv_money in the wallet's rvWithdrawTask.
        val list = findViewById<RecyclerView>(if (titleId == R.id.tv_title) R.id.recyclerView else R.id.rvWithdrawTask)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(titleId).text.startsWith(title) }.findViewById(button)
    }

    @Test
    fun aDoneGameTaskIsClaimedOnceAndTheWithdrawTasksButtonOpensTheWallet() {
        // rightToday = 5 makes the "今日答对5题" task done, so the task entry turns claimable.
        val home = openQuizTab { rightToday = 5 }
        AppDriver.settle { home.texts().contains("lavTaskTakeAward: 可领取") }
        tap(home.findViewById(R.id.lavTask)!!)
        AppDriver.settle { dialogTexts(R.id.recyclerView).contains("tv_title: 今日答对5题（0.10元）") }
        // One row can be claimed and another still has to be done.
        assertTrue(dialogTexts(R.id.recyclerView).containsAll(listOf("stv_btn: 领取", "stv_btn: 去完成")))

        tap(dialogWith(R.id.recyclerView)!!.window!!.decorView.rowButton(R.id.tv_title, "今日答对5题", R.id.stv_btn))
        AppDriver.settle { ShadowToast.getTextOfLatestToast() == "恭喜您领了0.10元" }
        // The claim adds 0.10 to the balance and records "right5" as claimed today.
        assertEquals(0.1, signedInUser()!!.balance, 0.001)
        assertEquals(setOf("right5"), backend.store.quiz.state(signedInUser()!!).claimedToday)
        // The last claim closes the sheet; it opens again on the achievements.
        AppDriver.settle { dialogWith(R.id.recyclerView) == null }
        // Opened again, the claimed row shows as already claimed; tvTab2 then switches to the
        // achievements.
        tap(home.findViewById(R.id.lavTask)!!)
        AppDriver.settle { dialogTexts(R.id.recyclerView).contains("stv_btn: 已领取") }
        tap(dialogWith(R.id.recyclerView)!!.findViewById(R.id.tvTab2)!!)
        AppDriver.settle { dialogTexts(R.id.recyclerView).contains("tv_title: 在钱包提现一次（0.30元）") }
        tap(dialogWith(R.id.recyclerView)!!.window!!.decorView.rowButton(R.id.tv_title, "在钱包提现一次", R.id.stv_btn))
        // The achievement's button opens the wallet page from the home page.
        AppDriver.settle { shadowOf(home).peekNextStartedActivity() != null }
        val wallet = AppDriver.next(home)
        // The wallet shows 0.10, the money from the earlier claim, and the sheet is gone.
        AppDriver.settle { wallet.texts().contains("tvMoney: 0.10") }
        assertTrue(dialogWith(R.id.recyclerView) == null)
    }

    @Test
    fun theRankingShowsTheFirstThreeByLevelsPassedAndThePlayersPlace() {
        // Two other players at levels 1000 and 900 rank above one at level 801; a level counts as
        // one more than the levels passed, so 801 shows "已闯800关" and third place.
        listOf("甲" to 1000, "乙" to 900).forEach { (name, level) ->
            val other = backend.store.newUser().apply { nickname = name }
            backend.store.quiz.state(other).level = level
        }
        val home = openQuizTab { level = 801 }
        tap(home.findViewById(R.id.tvRank)!!)
        AppDriver.settle { dialogTexts(R.id.tvMyRank).contains("tvMyRank: 我的排名：第3名，已闯800关") }
        val ranks = dialogWith(R.id.tvMyRank)!!
        assertEquals("甲", ranks.findViewById<View>(R.id.rankFirst)!!.findViewById<TextView>(R.id.tv_rank_name).text)
        assertEquals("乙", ranks.findViewById<View>(R.id.rankSecond)!!.findViewById<TextView>(R.id.tv_rank_name).text)
        // The third slot holds the player itself.
        assertTrue(AppDriver.texts(ranks.findViewById(R.id.rankThird)!!).contains("-: 已闯800关"))
    }

    @Test
    fun aWalletRuleIsWithdrawnToTheBoundAlipayAfterItsVideoAndTheCaptchaThenItsRecordShowsAndAnsweringGoesOn() {
        // Level 6 means 5 levels passed, which the wallet's header shows.
        val home = openQuizTab { level = 6 }
        val user = signedInUser()!!
        // Set after login, when the user exists, so the wallet opens at 1.00.
        user.balance = 1.0
        backend.store.withdraw.captchaRequired = true
        tap(home.findViewById(R.id.toTxIv)!!)
        AppDriver.settle { shadowOf(home).peekNextStartedActivity() != null }
        val wallet = AppDriver.next(home)
        AppDriver.settle { wallet.texts().contains("tvMoney: 1.00") }
        // The 0.30 rule can be withdrawn; another rule still asks for more answering.
        assertTrue(wallet.texts().containsAll(listOf("tvTitle: 已闯5关", "tv_money: 0.30元", "stv_status_btn: 提现", "stv_status_btn: 去答题")))

        tap(wallet.window.decorView.rowButton(R.id.tv_money, "0.30元", R.id.stv_status_btn))
        AppDriver.settle { dialogWith(R.id.tvWithdrawTips) != null }
        assertEquals("已提现0.30元至支付宝", dialogWith(R.id.tvWithdrawTips)!!.findViewById<TextView>(R.id.tvWithdrawTips)!!.text)
        // single fails when more than one withdrawal was made; the reason names the rule, w2.
        val paid = user.withdrawals.single()
        assertEquals(listOf<Any>(0.3, "alipay", "quiz_wallet:w2"), listOf(paid.money, paid.account, paid.reason))
        // 1.0 - 0.3 = 0.7 left.
        assertEquals(0.7, user.balance, 0.001)
        // The withdrawal passed the captcha the backend asked for.
        assertTrue(user.account.captchaPassed)
        AppDriver.settle { wallet.texts().contains("tvMoney: 0.70") }
        assertEquals("已提现", (wallet.window.decorView.rowButton(R.id.tv_money, "0.30元", R.id.stv_status_btn) as TextView).text)

        tap(wallet.findViewById(R.id.tvWithdrawDetail)!!)
        // The records page is started from the application, so it is taken from the application's
        // queue and started by hand.
        val records = AppDriver.start(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        AppDriver.settle { records.texts().contains("-: 0.30元  提现到支付宝") }

        // The result's button goes on answering.
        tap(dialogWith(R.id.tvWithdrawTips)!!.findViewById(R.id.tvGoAnswer)!!)
        // The result dialog belongs to the wallet, so the answer page it starts is queued on the
        // wallet.
        AppDriver.settle { shadowOf(wallet).peekNextStartedActivity() != null }
        val quiz = AppDriver.next(wallet)
        AppDriver.settle { quiz.findViewById<TextView>(R.id.tvQuestion)?.text?.isNotEmpty() == true }
    }

    /**
     * Opens the wallet, holding 1.00, of a player logged in with [button] on a phone with no SIM,
     * where the backend asks for the phone check; the SMS page opens with it.
     */
    private fun openWalletWithoutOneTapCheck(button: Int, setUp: QuizState.() -> Unit = {}): Activity {
        val app = RuntimeEnvironment.getApplication()
        // With the permission granted and no SIM, the one-tap phone check cannot run and the SMS
        // page is used.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        backend.store.withdraw.phoneRequired = true
        val home = openQuizTab(button, setUp)
        // Set after login, since the user is created then.
        signedInUser()!!.balance = 1.0
        tap(home.findViewById(R.id.toTxIv)!!)
        AppDriver.settle { shadowOf(home).peekNextStartedActivity() != null }
        val wallet = AppDriver.next(home)
        // Waits for both the wallet's balance and the SMS page it starts.
        AppDriver.settle { wallet.texts().contains("tvMoney: 1.00") && shadowOf(wallet).peekNextStartedActivity() != null }
        return wallet
    }

    @Test
    fun withoutTheOneTapCheckTheWalletsPhoneCheckFallsBackToTheSmsPageAndThenWithdrawsToWechat() {
        // A wechat login at level 21 (20 levels passed), which lets the 1.00 rule be withdrawn.
        val wallet = openWalletWithoutOneTapCheck(R.id.sclWechatLogin) { level = 21 }
        val user = signedInUser()!!

        tap(wallet.window.decorView.rowButton(R.id.tv_money, "1.00元", R.id.stv_status_btn))
        AppDriver.settle { shadowOf(wallet).peekNextStartedActivity() != null }
        // The SMS page started with the wallet is taken from the queue; submitting its code binds
        // the phone and the withdrawal goes on.
        AppDriver.next(wallet).submitSmsCode()
        AppDriver.settle { dialogWith(R.id.tvWithdrawTips) != null }
        assertEquals("13800138000", user.account.phone)
        // The money goes to wechat, the account the player logged in with; the reason names the
        // rule, w3.
        assertEquals(listOf<Any>(1.0, "wechat", "quiz_wallet:w3"), user.withdrawals.single().let { listOf(it.money, it.account, it.reason) })
    }

    @Test
    fun theSmsPageThatOpensWithTheWalletReloadsItSoARuleWithdrawsWithNoSecondCheck() {
        val wallet = openWalletWithoutOneTapCheck(R.id.dctvAlipayLogin)
        val user = signedInUser()!!
        // Changed before the code is submitted, so seeing 0.09 afterwards proves the wallet
        // reloaded instead of keeping 1.00.
        user.balance = 0.09
        AppDriver.next(wallet).submitSmsCode()
        AppDriver.settle { wallet.texts().contains("tvMoney: 0.09") }
        assertTrue(wallet.texts().contains("tvMoney: 0.09"))

        // With 0.09 held, the 0.05 rule is withdrawn right away.
        tap(wallet.window.decorView.rowButton(R.id.tv_money, "0.05元", R.id.stv_status_btn))
        AppDriver.settle { dialogWith(R.id.tvWithdrawTips) != null }
        assertEquals("已提现0.05元至支付宝", dialogWith(R.id.tvWithdrawTips)!!.findViewById<TextView>(R.id.tvWithdrawTips)!!.text)
        // No page is started: the phone check passed through the SMS page is not asked for again.
        assertEquals(null, shadowOf(wallet).peekNextStartedActivity())
    }

    @Test
    fun theAnswerPagesWheelDrawsAfterItsVideoAndItsEnergyIsDoubledAfterAnother() {
        val home = openQuizTab()
        val state = backend.store.quiz.state(signedInUser()!!)
        tap(home.findViewById(R.id.iv_start_up)!!)
        AppDriver.settle { shadowOf(home).peekNextStartedActivity() != null }
        val quiz = AppDriver.next(home)
        AppDriver.settle { quiz.findViewById<TextView>(R.id.tvQuestion)?.text?.isNotEmpty() == true }
        tap(quiz.findViewById(R.id.tvLottery)!!)
        AppDriver.settle { shadowOf(quiz).peekNextStartedActivity() != null }
        val wheel = AppDriver.next(quiz)
        // The wheel opens with five draws left and a video button.
        AppDriver.settle { wheel.texts().containsAll(listOf("tvSurplusCount: (5次)", "tvBtnText: 看视频抽奖励")) }

        // The only prize, so the draw's outcome is known before the button is tapped.
        backend.store.quiz.settings.wheel = mutableListOf(WheelPrize(6, 10, 1))
        tap(wheel.findViewById(R.id.btnLottery)!!)
        AppDriver.settle { dialogTexts(R.id.tvLotteryTitle).contains("tvLotteryTitle: 恭喜获得10点能量") }
        // One draw is recorded, four remain and the button counts down seconds before the next.
        assertEquals(1, state.draws)
        AppDriver.settle { wheel.texts().contains("tvSurplusCount: (4次)") }
        assertTrue(wheel.texts().any { it.matches(Regex("tvBtnText: \\d+s后可抽")) })

        // The dialog's other button doubles the prize to 20 energy after another video.
        tap(dialogWith(R.id.tvLotteryTitle)!!.findViewById(R.id.tvLotteryOther)!!)
        AppDriver.settle { dialogTexts(R.id.tvLotteryTitle).contains("tvLotteryTitle: 恭喜获得20点能量") }
        // Lives end at 25 and the state holds no pending prize.
        assertEquals(25, state.lives)
        assertEquals(null, state.prize)
    }
}
