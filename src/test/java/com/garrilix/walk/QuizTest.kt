/*
 * Plays the idiom quiz from the home page's quiz tab through the answer page, energy, the daily
 * sign-in money and the challenge's withdrawal. joinChallenge waits for the tab's challenge
 * dialog, taps its join view, takes the started AnswerQYActivity and waits for a question;
 * question() looks the shown title up in the backend's idiomQuestions, so tests know the right
 * answer and can pick it or a wrong option by its text. After each pick the tests wait for the
 * dialogLay panel and then press toNextIv, whose image tells going on from reviving. The backend's
 * QuizState for the signed-in user is read directly to check level, lives, resumes and payouts.
 */
package com.garrilix.walk

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.idiomQuestions
import backend.quiz
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The idiom quiz from its HomeActivity tab: the challenge, the answer page, energy and the challenge's withdrawal. */
@RunWith(RobolectricTestRunner::class)
class QuizTest : AppTest() {

    /** The showing dialog that holds view [id], the latest first. */
    private fun dialogWith(id: Int) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /**
     * within names the view that identifies the dialog when the clicked view is not unique to it,
     * such as tvClose in the sign-in dialog.
     */
    private fun clickInDialog(id: Int, within: Int = id) {
        // A fixed settle before every click in a dialog.
        AppDriver.settle(600)
        dialogWith(within)!!.findViewById<View>(id)!!.performClick()
    }

    /** Logs in (with [button]), then opens the quiz tab of the home page. */
    private fun openQuizTab(button: Int = R.id.dctvAlipayLogin, setUp: () -> Unit = {}): Activity {
        val home = AppDriver.next(login(button))
        setUp()
        home.findViewById<View>(R.id.homeTabs)!!.findViewWithTag<View>("answer").performClick()
        return home
    }

    /** Signs up for the limited-time challenge in the dialog the quiz tab opens; its quiz page opens. */
    private fun joinChallenge(home: Activity): Activity {
        AppDriver.settle { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("animationView: 立即参与") }
        clickInDialog(R.id.animationView)
        // Matching the class name keeps any other started activity from passing the wait.
        AppDriver.settle { shadowOf(home).peekNextStartedActivity()?.component?.className == AnswerQYActivity::class.java.name }
        val quiz = AppDriver.next(home)
        // The page is ready once its question text is filled.
        AppDriver.settle { quiz.findViewById<TextView>(R.id.tvQuestion)!!.text.isNotEmpty() }
        return quiz
    }

    /**
     * first throws when the shown title is not one of the backend's questions.
     */
    private fun Activity.question() = idiomQuestions.first { it.title == findViewById<TextView>(R.id.tvQuestion)!!.text.toString() }

    private fun Activity.options() = listOf(R.id.option0, R.id.option1, R.id.option2, R.id.option3).map { findViewById<TextView>(it)!! }

    private fun Activity.pick(text: String) = options().first { it.text == text }.performClick()

    /**
     * isShown is true only when the panel and all its ancestors are visible.
     */
    private fun Activity.doneShown() = findViewById<View>(R.id.dialogLay)!!.isShown

    /** Pulls the page down: the layout tells its refresh listener (its spinner does that on a device). */
    private fun Activity.pullQuizHome() {
        val layout = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!
        // Reads SwipeRefreshLayout's private mListener by reflection; if the library renamed that
        // field, getDeclaredField would throw NoSuchFieldException.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * createdFromResId tells which mipmap the button's drawable was made from.
     */
    private fun Activity.nextImage() = shadowOf(findViewById<ImageView>(R.id.toNextIv)!!.drawable).createdFromResId

    @Test
    fun aRightAnswerPassesTheLevelAndAWrongOneCostsEnergyAndRevives() {
        val quiz = joinChallenge(openQuizTab())
        val state = backend.store.quiz.state(signedInUser()!!)
        val first = quiz.question()
        assertEquals("第1关", quiz.findViewById<TextView>(R.id.tvLevel)!!.text)

        quiz.pick(first.answer)
        AppDriver.settle { quiz.doneShown() }
        // Passing moves level 1 to 2, counts one level of the challenge and leaves the five lives
        // untouched.
        assertEquals(listOf(2, 1, 5), listOf(state.level, state.challengeLevels, state.lives))
        // The energy "+" opens the backend's page on energy.
        quiz.findViewById<View>(R.id.lifeAddIv)!!.performClick()
        // The energy page is started from the application, so its intent is in the application's
        // queue.
        assertEquals(backend.url + "quiz/energy", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("web_url"))
        // The done panel still names level 1, the level just passed.
        assertTrue(quiz.texts().contains("levelTv: 第1关"))
        assertEquals(R.mipmap.dialog_answer_next, quiz.nextImage())

        AppDriver.settle(600)
        quiz.findViewById<View>(R.id.toNextIv)!!.performClick()
        // A new question and a hidden panel mark the next level.
        AppDriver.settle { !quiz.doneShown() && quiz.question() != first }
        val second = quiz.question()
        assertEquals("第2关", quiz.findViewById<TextView>(R.id.tvLevel)!!.text)

        // The first option that is not the answer.
        quiz.pick(second.options.first { it != second.answer })
        AppDriver.settle { quiz.doneShown() }
        // The wrong answer keeps the level at 2, takes lives from 5 to 4 and shows the revive
        // image.
        assertEquals(listOf(2, 4), listOf(state.level, state.lives))
        assertEquals(R.mipmap.dialog_answer_revive, quiz.nextImage())
        assertTrue(quiz.texts().contains("lifeSumTv: 4"))

        AppDriver.settle(600)
        quiz.findViewById<View>(R.id.toNextIv)!!.performClick()
        // Reviving counts a resume, shows the same question again and clears every selection.
        AppDriver.settle { !quiz.doneShown() && state.resumes == 1 && quiz.options().none { it.isSelected } }
        assertEquals(second, quiz.question())
        assertTrue(quiz.options().none { it.isSelected })

        // The right answer after it shows the explanation button again.
        quiz.pick(second.answer)
        AppDriver.settle { quiz.doneShown() }
        assertTrue(quiz.findViewById<View>(R.id.toExplainIv)!!.isShown)
    }

    @Test
    fun theRulesShowAndThreeRightAnswersInARowPayAPassRedPacket() {
        val shown = joinChallenge(openQuizTab())
        AppDriver.settle(600)
        shown.findViewById<View>(R.id.tvRule)!!.performClick()
        AppDriver.settle { dialogWith(R.id.ruleContentTv) != null }
        // The rules stay on screen as the device turns.
        val quiz = AppDriver.recreate(shown)
        AppDriver.settle { quiz.findViewById<TextView>(R.id.tvQuestion)!!.text.isNotEmpty() && dialogWith(R.id.ruleContentTv) != null }
        assertTrue(dialogWith(R.id.ruleContentTv)!!.findViewById<TextView>(R.id.ruleContentTv)!!.text.contains("连续答对3题可领取闯关红包"))
        clickInDialog(R.id.closeTv)
        AppDriver.settle { dialogWith(R.id.ruleContentTv) == null }

        // Levels 0, 1 and 2 of the loop: for the later two the next button is pressed and the test
        // waits for "第2关" and "第3关".
        repeat(3) { level ->
            if (level > 0) {
                AppDriver.settle(600)
                quiz.findViewById<View>(R.id.toNextIv)!!.performClick()
                AppDriver.settle { !quiz.doneShown() && quiz.findViewById<TextView>(R.id.tvLevel)!!.text == "第${level + 1}关" }
            }
            quiz.pick(quiz.question().answer)
            AppDriver.settle { quiz.doneShown() }
        }
        AppDriver.settle { dialogWith(R.id.cashTv) != null }
        val red = AppDriver.texts(dialogWith(R.id.cashTv)!!.window!!.decorView)
        // The three right answers pay 0.05; 0.05 + 0.25 = 0.30 is the target the dialog names.
        assertTrue(red.toString(), red.containsAll(listOf("cashTv: +0.05", "balanceTv: 余额：0.05", "targetMoneyTv: 再赚0.25即可提现")))
        assertEquals(0.05, signedInUser()!!.balance, 0.001)
        // The pass red counter is back at 0 after paying.
        assertEquals(0, backend.store.quiz.state(signedInUser()!!).passReds)
    }

    @Test
    fun closingTheChallengeOffersTheDaysSignInMoneyWhichSigningPaysOnceADay() {
        val home = openQuizTab()
        val user = signedInUser()!!
        // Used for both days, so the close-then-sign steps stay the same.
        fun closeTheChallengeAndSign() {
            AppDriver.settle { dialogWith(R.id.btnClose) != null }
            clickInDialog(R.id.btnClose)
            AppDriver.settle { dialogWith(R.id.tvSignIn) != null }
            clickInDialog(R.id.tvSignIn)
            AppDriver.settle { dialogWith(R.id.tvSignIn) == null }
        }
        closeTheChallengeAndSign()
        // The first day's sign-in pays 0.1.
        assertEquals(0.1, user.balance, 0.001)
        assertEquals(1, backend.store.quiz.state(user).signedDays)

        // The next day the quiz page, opened from the home page's quiz task, offers the second day's money.
        onTheNextDay {
            // The home page's own list holds the quiz task row.
            val list = home.findViewById<RecyclerView>(R.id.recycler_view)!!
            (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.row_title)?.text == "答题闯关" }
                .findViewById<View>(R.id.row_action)!!.performClick()
            AppDriver.settle { shadowOf(home).peekNextStartedActivity() != null }
            AppDriver.next(home)
            closeTheChallengeAndSign()
            assertEquals(2, backend.store.quiz.state(user).signedDays)
            // signMoney[1] is the second day's amount, added to the first day's 0.1.
            assertEquals(0.1 + backend.store.quiz.settings.signMoney[1], user.balance, 0.001)
        }
    }

    @Test
    fun theHomePagesQuizTaskOpensTheQuizHome() {
        val home = AppDriver.next(login())
        AppDriver.settle { home.texts().contains("row_title: 答题闯关") }
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)!!
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.row_title)?.text == "答题闯关" }
            .findViewById<View>(R.id.row_action)!!.performClick()
        AppDriver.settle { shadowOf(home).peekNextStartedActivity() != null }
        val page = AppDriver.next(home)
        // Five lives is the full count the new player starts with.
        AppDriver.settle { page.texts().contains("lifeSumText: 5") }
        assertTrue(page.texts().containsAll(listOf("tvTitle: 成语闯关", "txMoneyText: ¥0.00", "lifeTimeText: 已满")))

        // The rules open the backend's rules page.
        page.findViewById<View>(R.id.stvRule)!!.performClick()
        val rules = shadowOf(page).nextStartedActivity.getStringExtra("web_url")!!
        assertEquals(backend.url + "quiz/rule", rules)
        // Fetches the rules page from the backend and checks its heading.
        assertTrue(URL(rules).readText().contains("闯关活动规则"))
    }

    @Test
    fun withNoEnergyLeftTheStartButtonOpensTheEnergyDialogWhoseVideoGivesLives() {
        val home = openQuizTab {
            // A player whose challenge is over and who has spent every life.
            backend.store.quiz.state(signedInUser()!!).apply {
                challenges = 1
                lives = 0
            }
        }
        AppDriver.settle { home.texts().contains("lifeSumText: 0") }
        AppDriver.settle(600)
        home.findViewById<View>(R.id.iv_start_up)!!.performClick()
        // The energy dialog offers two lives for a video.
        AppDriver.settle { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvEnergyTip: 看视频可领取2点体力") }
        assertTrue(dialogTexts().contains("tvEnergyTitle: 体力不足"))

        clickInDialog(R.id.tvClaim)
        AppDriver.settle { ShadowToast.getTextOfLatestToast() == "免费领能量成功" }
        // The video's claim takes lives from 0 to 2.
        assertEquals(2, backend.store.quiz.state(signedInUser()!!).lives)
        AppDriver.settle { home.texts().contains("lifeSumText: 2") }
        assertTrue(home.texts().contains("lifeSumText: 2"))
    }

    @Test
    fun theChallengesMoneyIsWithdrawnToAlipayAfterTheBoundPhoneAndAlipayAuth() {
        // A wechat login, so the later withdrawal needs the Alipay authorisation.
        val home = openQuizTab(R.id.sclWechatLogin)
        val quiz = joinChallenge(home)
        val user = signedInUser()!!
        quiz.pick(quiz.question().answer)
        AppDriver.settle { quiz.doneShown() }
        AppDriver.settle(600)
        // Going back home destroys the answer page.
        quiz.findViewById<View>(R.id.toHomeIv)!!.performClick()
        AppDriver.settle { quiz.isDestroyed }
        // The challenge's time runs out while the user watches its countdown on the quiz home.
        backend.store.quiz.state(user).challengeEnds = System.currentTimeMillis() + 3000
        home.pullQuizHome()
        AppDriver.settle { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvResultTitle: 恭喜挑战成功") }
        // One level passed pays 1.00.
        assertTrue(dialogTexts().contains("tvResultMoney: 闯过1关，获得1.00元"))
        assertEquals(1.0, user.balance, 0.001)

        clickInDialog(R.id.tvWithdraw)
        // Closing the result lets the day's sign-in money show, over the phone binding: the user closes it.
        AppDriver.settle { dialogWith(R.id.tvSignIn) != null }
        clickInDialog(R.id.tvClose, within = R.id.tvSignIn)
        // The phone binding dialog is held so its fields can be filled after clicks.
        val verify = dialogWith(R.id.etPhone)!!
        verify.findViewById<EditText>(R.id.etPhone)!!.setText("13800138000")
        clickInDialog(R.id.tvSendCode)
        // The backend keeps the sent code by phone number; the test reads it and types it in.
        AppDriver.settle { backend.store.withdraw.smsCodes["13800138000"] != null }
        verify.findViewById<EditText>(R.id.etCode)!!.setText(backend.store.withdraw.smsCodes["13800138000"])
        clickInDialog(R.id.tvConfirm)
        AppDriver.settle { dialogWith(R.id.tvAlipay) != null }
        // The phone is bound and the Alipay dialog offers the full 1.00.
        assertEquals("13800138000", user.account.phone)
        assertTrue(AppDriver.texts(dialogWith(R.id.tvAlipay)!!.window!!.decorView).contains("tvWithdrawMoney: 提现1.00元"))

        // The first Alipay tap only authorises: an Alipay id is stored and nothing is withdrawn
        // yet.
        clickInDialog(R.id.tvAlipay)
        AppDriver.settle { user.alipayId != null }
        assertTrue(user.withdrawals.isEmpty())

        // The second tap withdraws the whole balance, leaving 0.
        clickInDialog(R.id.tvAlipay)
        AppDriver.settle { ShadowToast.getTextOfLatestToast() == "提现申请成功" }
        val paid = user.withdrawals.single()
        assertEquals(listOf<Any>(1.0, "alipay", "withdraw:challenge"), listOf(paid.money, paid.account, paid.reason))
        assertEquals(0.0, user.balance, 0.001)
    }
}
