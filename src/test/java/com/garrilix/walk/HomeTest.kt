/*
 * Robolectric tests that drive the home screen end to end against backend.store. Each test opens
 * the home through AppTest's helpers, clicks real views, and waits with AppDriver.settle for a
 * text, dialog, toast or started activity before asserting. Rows are looked up again after each
 * wait instead of being held. Tests that change shared backend settings put them back in a finally
 * block.
 */
package com.garrilix.walk

import android.Manifest
import android.app.Activity
import backend.Withdrawal
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.WallpaperListActivity
import com.mivora.sdkc.fragment.QuoteFragment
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

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {

    /** The action button of the task row titled [title]. */
    private fun Activity.taskButton(title: String): TextView {
        // Only rows currently attached to the list are searched. A task scrolled out of view is
        // not found, and first then throws NoSuchElementException rather than returning null.
        val list = findViewById<RecyclerView>(R.id.recycler_view)!!
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.row_title)?.text == title }
        return row.findViewById(R.id.row_action)
    }

    /**
     * A newly signed-in user's header gold starts at 0. The compared strings have the form "view
     * id: text", so rows are matched by their full "row_title: ..." string and the two tabs only
     * by their suffix.
     */
    @Test
    fun homeShowsTheHeaderTabsAndTheUsersTasks() {
        signedInUser()
        val home = openHome()
        assertTrue(home is HomeActivity)
        val texts = home.texts()
        assertTrue(texts.toString(), texts.contains("subtitleTextView: 0"))
        assertTrue(texts.contains("row_title: 每日任务"))
        assertTrue(texts.contains("row_title: 答题闯关"))
        assertTrue(texts.contains("row_title: 看视频赚金币"))
        assertTrue(texts.any { it.endsWith(": 首页") } && texts.any { it.endsWith(": 工具") })
    }

    /**
     * Before walking, the claim is refused and gold stays 0. walk(3000) lifts the header to 300
     * and turns the button to the claim label. Claiming adds the 200 named in the dialog, so user
     * and header both reach 300 + 200 = 500, and the row ends disabled.
     */
    @Test
    fun theWalkTaskIsDoneByTheStepsThenClaimedOnceAndTheHeaderGoldFollows() {
        val home = openHome()
        // Not yet walked: the popup says so, and its claim is refused.
        home.taskButton("走满3000步").performClick()
        AppDriver.settle { dialogTexts().contains("finish_task_title: 任务还未完成，继续加油吧") }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.finish_task_confirm).performClick()
        AppDriver.settle { ShadowToast.showedToast("任务未完成") }
        assertTrue(ShadowToast.showedToast("任务未完成"))
        assertEquals(0, signedInUser()!!.gold)

        walk(3000)
        AppDriver.settle { home.taskButton("走满3000步").text == "领取" && home.texts().contains("subtitleTextView: 300") }
        home.taskButton("走满3000步").performClick()
        AppDriver.settle { signedInUser()!!.gold == 500 && home.texts().contains("subtitleTextView: 500") }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(AppDriver.texts(dialog.window!!.decorView).any { it.contains("恭喜获得200金币") })
        AppDriver.settle { home.taskButton("走满3000步").text == "已完成" }
        assertFalse(home.taskButton("走满3000步").isEnabled)
    }

    /**
     * The red-packet-rain game is opened and closed twice and shows the same popup each time.
     * Since it is never played, the row never offers the claim label and no gold is paid.
     */
    @Test
    fun aGameRowOpensItsGameAgainWhileItIsNotPlayed() {
        val home = openHome()
        repeat(2) {
            home.taskButton("红包雨").performClick()
            AppDriver.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertTrue(dialogTexts().contains("-: 红包雨来啦"))
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.closeView).performClick()
            // Waiting until the popup is hidden means the next round's getLatestDialog refers to a
            // freshly shown popup.
            AppDriver.settle { !ShadowDialog.getLatestDialog().isShowing }
        }
        assertTrue(home.taskButton("红包雨").text != "领取")
        assertEquals(0, signedInUser()!!.gold)
    }

    /**
     * Gold and tabs are changed only after the home has loaded, so they can reach the screen only
     * through pull to refresh: 1234 in the header and the tool tab gone. The saved tab list is
     * restored even if an assertion fails.
     */
    @Test
    fun pullToRefreshShowsWhatChangedOnTheBackend() {
        val home = openHome()
        signedInUser()!!.gold = 1234
        val tabs = backend.store.tabs
        backend.store.tabs = mutableListOf("home")
        try {
            home.pullToRefresh()
            AppDriver.settle { home.texts().contains("subtitleTextView: 1234") && home.texts().none { it.endsWith(": 工具") } }
            assertTrue(home.texts().contains("subtitleTextView: 1234"))
            assertTrue(home.texts().none { it.endsWith(": 工具") })
        } finally {
            backend.store.tabs = tabs
        }
    }

    /**
     * The unavailable flag is cleared as soon as the empty view shows, so the retry click below
     * loads normally. loadState 0 is the value HomeActivity keeps after the failed load.
     */
    @Test
    fun aFailedLoadShowsTheEmptyViewWhichRetries() {
        backend.home.unavailable = true
        val home = try {
            AppDriver.next(login()).also { h -> AppDriver.settle { h.findViewById<View>(R.id.empty_view)!!.visibility == View.VISIBLE } }
        } finally {
            backend.home.unavailable = false
        }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.empty_view)!!.visibility)
        assertEquals(0, HomeActivity.loadState)

        home.findViewById<View>(R.id.empty_view)!!.performClick()
        AppDriver.settle { home.texts().contains("row_title: 每日任务") }
        assertEquals(View.GONE, home.findViewById<View>(R.id.empty_view)!!.visibility)
    }

    /**
     * seconds() takes the text after the title's newline and strips the trailing seconds unit, so
     * "...\n58秒" gives 58. After settle(2300) the countdown must be at least 2 lower.
     */
    @Test
    fun aHeaderTaskCountdownGoesDown() {
        val home = openHome()
        fun seconds() = home.texts().first { it.startsWith("sixthTextView: 流量红包") }.substringAfter("\n").removeSuffix("秒").toInt()
        val before = seconds()
        AppDriver.settle(2300)
        assertTrue(seconds() <= before - 2)
    }

    @Test
    fun theToolRowsOpenTheWallpapersAndTheQuote() {
        val home = openHome()
        // Unlike taskButton, this returns the whole row, because the tool rows open their pages
        // when the row itself is clicked.
        fun row(title: String) = home.findViewById<RecyclerView>(R.id.recycler_view)!!.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.row_title)?.text == title }
        }
        row("精选壁纸").performClick()
        assertEquals(WallpaperListActivity::class.java, AppDriver.next(home).javaClass)
        row("每日一言").performClick()
        val quote = AppDriver.next(home)
        assertTrue((quote as BaseReplaceFragmentActivity).supportFragmentManager.fragments.single() is QuoteFragment)
    }

    /** Opens the float task list from the floating icon and does its task by its three videos; its row. */
    private fun doTheFloatTask(home: Activity): () -> View {
        home.findViewById<View>(R.id.floatingWidget)!!.performClick()
        AppDriver.settle()
        val list = ShadowDialog.getLatestDialog()
        // row() and finished() search the list on every call, so they always see the current child
        // after a wait.
        fun row() = list.findViewById<RecyclerView>(R.id.rvFloatTasks)!!.getChildAt(0)
        fun finished() = row().findViewById<TextView>(R.id.tvFinishNum).text.toString()
        AppDriver.settle { list.findViewById<RecyclerView>(R.id.rvFloatTasks)!!.childCount > 0 }
        assertEquals("0/3", finished())

        // Each video click raises the count by one, from 1/3 to 3/3. Together the three videos
        // bring the balance to 0.3 and turn the button into the withdraw label.
        for (n in 1..3) {
            row().findViewById<View>(R.id.btnAction).performClick()
            AppDriver.settle { finished() == "$n/3" }
            AppDriver.settle(600)
        }
        assertEquals(0.3, signedInUser()!!.balance, 0.001)
        assertEquals("去提现", row().findViewById<TextView>(R.id.btnAction).text)
        // Callers receive the lookup function rather than a view, so they can fetch the row again
        // after their own waits.
        return ::row
    }

    /**
     * With the balance zeroed, the withdrawal is refused with a toast showing 0.00. With 0.3
     * restored, exactly one 0.3 withdrawal goes to alipay and the button becomes the disabled
     * come-back-tomorrow label.
     */
    @Test
    fun theFloatTaskIsDoneByVideosAndItsMoneyWithdrawnOnceADay() {
        val home = openHome()
        val row = doTheFloatTask(home)
        // A refused withdrawal says why; once the money is there again, it is paid.
        signedInUser()!!.balance = 0.0
        row().findViewById<View>(R.id.btnAction).performClick()
        AppDriver.settle { ShadowToast.getTextOfLatestToast() == "余额不足，当前余额0.00元" }
        assertEquals("余额不足，当前余额0.00元", ShadowToast.getTextOfLatestToast())
        signedInUser()!!.balance = 0.3
        AppDriver.settle(600)
        row().findViewById<View>(R.id.btnAction).performClick()
        AppDriver.settle { signedInUser()!!.withdrawals.isNotEmpty() && row().findViewById<TextView>(R.id.btnAction).text == "明日再来" }
        assertEquals(0.3, signedInUser()!!.withdrawals.single().money, 0.001)
        assertEquals("alipay", signedInUser()!!.withdrawals.single().account)
        assertFalse(row().findViewById<View>(R.id.btnAction).isEnabled)

        // On the stand-in's next day the task starts again.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnClose)!!.performClick()
        // doTheFloatTask asserts 0/3 again, so this passes only if the next day resets the task's
        // count.
        onTheNextDay { doTheFloatTask(home) }
    }

    /**
     * With no SIM and the phone required, the withdrawal opens the SMS page instead of paying. The
     * wrong code "0" leaves the page open and the phone unset. The default code binds the phone,
     * pays 0.3 to alipay and finishes the page.
     */
    @Test
    fun withoutASimTheFloatWithdrawalsPhoneCheckGoesToTheSmsPageWhichRefusesAWrongCodeThenPays() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        backend.store.withdraw.phoneRequired = true
        try {
            val home = openHome()
            // The returned function is called at once to get the float task's row.
            doTheFloatTask(home)().findViewById<View>(R.id.btnAction).performClick()
            AppDriver.settle { shadowOf(home).peekNextStartedActivity() != null }
            val sms = AppDriver.next(home)
            sms.submitSmsCode("0")
            AppDriver.settle { ShadowToast.getTextOfLatestToast() == "验证码错误" }
            assertTrue(!sms.isFinishing && signedInUser()!!.account.phone == null)

            sms.submitSmsCode()
            AppDriver.settle { signedInUser()!!.withdrawals.isNotEmpty() }
            assertTrue(sms.isFinishing)
            assertEquals("13800138000", signedInUser()!!.account.phone)
            assertEquals(listOf<Any>(0.3, "alipay"), signedInUser()!!.withdrawals.single().let { listOf(it.money, it.account) })
        } finally {
            backend.store.withdraw.phoneRequired = false
        }
    }

    /**
     * The icon URL is read only while the home loads, so it is cleared right after openHome. The
     * icon then becomes visible and opens the idiom quiz page.
     */
    @Test
    fun theThousandYuanChallengeIconOpensTheQuiz() {
        backend.home.challengeIcon = backend.url + "wallpaper/img?id=2"
        val home = try { openHome() } finally { backend.home.challengeIcon = "" }
        val icon = home.findViewById<View>(R.id.fw_thousands_yuan_pass)!!
        AppDriver.settle { icon.visibility == View.VISIBLE }
        icon.performClick()
        val page = AppDriver.next(home)
        AppDriver.settle { page.texts().contains("tvTitle: 成语闯关") }
        assertTrue(page.texts().contains("tvTitle: 成语闯关"))
    }

    @Test
    fun theRedEnvelopeEntryOpensTheGroupsMessages() {
        val home = openHome()
        // Only this user has withdrawn: the group shows their message, then the ad's place.
        backend.store.users.values.forEach { it.withdrawals.clear() }
        // A 1.0 withdrawal is shown in the group message with two decimals, as 1.00.
        signedInUser()!!.withdrawals.add(Withdrawal(1.0, "alipay", "test"))
        home.findViewById<View>(R.id.animationLay)!!.performClick()
        val group = AppDriver.next(home)
        AppDriver.settle { group.texts().contains("content: 我刚提现了1.00元") }
        assertTrue(group.texts().contains("content: 我刚提现了1.00元"))
        assertTrue(group.texts().contains("nickname: 红包小助手"))
    }

    /**
     * Each tap on the reward circle offers 30 gold. Confirm pays it doubled and close pays it
     * once, so gold goes 0 → 60 → 90 → 120. The day's completion toast appears only after the
     * third claim.
     */
    @Test
    fun theVideoPagesCirclePaysItsRewardOnceOrDoubledAndTheThirdFinishesTheDaysTask() {
        val home = openHome()
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)!!
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.row_title)?.text == "看视频赚金币" }.performClick()
        val page = ShadowDialog.getLatestDialog()
        fun claim(choice: Int, gold: Int) {
            AppDriver.settle(600)
            // claim records how many dialogs and toasts were already shown and waits for those
            // counts to grow, so it never matches an earlier reward dialog or toast.
            val shown = ShadowDialog.getShownDialogs().size
            page.findViewById<View>(R.id.dp_reward_circle).performClick()
            AppDriver.settle { ShadowDialog.getShownDialogs().size > shown }
            assertTrue(dialogTexts().contains("dialog_message: 恭喜获得30金币"))
            val toasts = ShadowToast.shownToastCount()
            ShadowDialog.getLatestDialog().findViewById<View>(choice).performClick()
            AppDriver.settle { ShadowToast.shownToastCount() > toasts }
            assertEquals(gold, signedInUser()!!.gold)
        }
        claim(R.id.dialog_confirm, 60)
        claim(R.id.dialog_close, 90)
        assertFalse(ShadowToast.showedToast("今天的奖励任务已完成！"))
        claim(R.id.dialog_close, 120)
        AppDriver.settle { ShadowToast.showedToast("今天的奖励任务已完成！") }
        assertTrue(ShadowToast.showedToast("今天的奖励任务已完成！"))
    }
}
