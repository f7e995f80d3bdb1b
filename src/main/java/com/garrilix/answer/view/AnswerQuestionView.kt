/*
 * Inflates the idiom-question screen once, wires its buttons and four answer options, and then
 * starts the presenter's loads. The other public methods write their results into the inflated
 * root; called before createView, they only store a field or do nothing. The shared state is as
 * follows. question must be set before a pick can be sent. rule is handed to the rules dialog. The
 * four option views carry selected and activated flags that mark the pick and the right answer,
 * and together these flags lock further picks until the next question is shown.
 */
package com.garrilix.answer.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.fragment.AnswerLotteryFragment
import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.bean.ccy.AnswerResultBean
import com.garrilix.common.bean.ccy.QuestionIdiomBean
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import unnamed.AnswerActionListener
import unnamed.AnswerPresenter

/**
 * The idiom question: the idiom with its blank and four characters to fill it with. A pick is
 * submitted; its result shows on the done view, with the pass red packets it earned claimed at once.
 * Also the daily withdrawal task, the rules, the guide and the lottery wheel.
 */
class AnswerQuestionView(
    private val activity: Activity,
    private val presenter: AnswerPresenter,
    private val listener: AnswerActionListener
) {
    /**
     * Null until createView inflates the layout; every view update below is skipped while it is
     * null.
     */
    private var root: View? = null
    /**
     * The last question stored; pick sends nothing while it or its questions id is null.
     */
    private var question: QuestionIdiomBean? = null
    /**
     * Comes from the answer page and is given to the rules dialog; it is null until bindAnswerPage
     * runs.
     */
    private var rule: String? = null
    /**
     * Kept in layout order, so index i of a question's options list lands on option i.
     */
    private val options = ArrayList<TextView>()

    fun getView(): View? = root

    /** Builds the view as the page is created and loads it. */
    fun createView(savedInstanceState: Bundle?) {
        // A second call would inflate a new layout and append four more options, so only the first
        // call builds.
        if (root != null) return
        // Inflated without a parent; the caller takes it through getView and attaches it.
        val view = LayoutInflater.from(activity).inflate(R.layout.view_answer_question, null)
        root = view
        view.findViewById<View>(R.id.tvBack).setOnClickListener { activity.finish() }
        view.findViewById<View>(R.id.tvRule).setOnClickListener { listener.showRulesDialog(rule) }
        view.findViewById<View>(R.id.tvGuide).setOnClickListener { listener.showIdiomGuide() }
        view.findViewById<View>(R.id.tvLottery).setOnClickListener { BaseReplaceFragmentActivity.startFragment(AnswerLotteryFragment(), activity) }
        view.findViewById<View>(R.id.tvDailyTask).setOnClickListener { listener.showTxTaskDialog() }
        // This order is the one showQuestion relies on to match each options-list index to its
        // view.
        for (id in listOf(R.id.option0, R.id.option1, R.id.option2, R.id.option3)) {
            val option = view.findViewById<TextView>(id)
            option.setOnClickListener { pick(option) }
            options.add(option)
        }
        presenter.loadAnswerPage()
        presenter.loadProgress()
        presenter.loadDailyTask()
        presenter.showGuideIfNeeded()
    }

    /**
     * Sends the tapped option's text as the answer to the stored question. Selecting the option
     * first locks every option until showQuestion or showError clears the flags.
     */
    private fun pick(option: TextView) {
        val id = question?.questions?.id ?: return
        // Any selected or activated option means a pick is waiting or already scored, so the tap
        // is dropped.
        if (options.any { it.isSelected || it.isActivated }) return
        option.isSelected = true
        presenter.submitAnswer(id, option.text.toString())
    }

    /** A progress answer shows its question; an answer's result marks the picks and shows the done view. */
    fun onAnswerResult(result: AnswerResultBean?) {
        if (result == null) return
        // A result with no answer is the progress load's reply; it carries the question to show
        // and leaves the options alone.
        if (result.answer == null) {
            result.question?.let { presenter.showQuestion(it) }
            return
        }
        // Suppose B is picked and A is right: A becomes activated and B stays selected. If A is
        // picked and A is right: A becomes activated and loses its selection. After this loop,
        // selected marks only a wrong pick.
        for (option in options) {
            option.isActivated = option.text == result.answer
            option.isSelected = option.isSelected && !option.isActivated
        }
        presenter.setRedPackageVisible(true)
        // Only a positive pass_red is requested, sent in string form, so 5 goes out as "5".
        if (result.pass_red > 0) presenter.requestPassRed(result.pass_red.toString())
        // Reloads the daily task after every scored answer, so its count shown by showDailyTask is
        // fetched again.
        presenter.loadDailyTask()
    }

    fun showQuestion(bean: QuestionIdiomBean) {
        // Stored even without a root, so a later pick can still be sent.
        question = bean
        val root = root ?: return
        root.findViewById<TextView>(R.id.tvLevel).text = "第${bean.questions?.question_num}关"
        root.findViewById<TextView>(R.id.tvQuestion).text = bean.questions?.title
        root.findViewById<TextView>(R.id.tvLives).text = "体力 ${bean.live?.lives ?: 0}"
        // Options beyond the list's length get null text; all four options then lose both flags,
        // which unlocks pick.
        val texts = bean.questions?.options.orEmpty()
        options.forEachIndexed { i, option ->
            option.text = texts.getOrNull(i)
            option.isSelected = false
            option.isActivated = false
        }
    }

    fun bindAnswerPage(page: AnswerPageBean?) {
        if (page == null) return
        rule = page.rule
        // Lives fall back to 0 when the page has no live data; showQuestion writes the same label,
        // so whichever runs last is shown.
        root?.findViewById<TextView>(R.id.tvLives)?.text = "体力 ${page.live?.lives ?: 0}"
    }

    fun showDailyTask(result: DailyTaskResultBean.Result?) {
        // Nothing changes when the result or its xjdrwtx task is missing.
        val task = result?.xjdrwtx ?: return
        root?.findViewById<TextView>(R.id.tvDailyTask)?.text = "今日提现任务：答对${task.finish_num}/${task.need_num}题"
    }

    fun showRedPackage(bean: RedPackageBean?, random: Boolean) = listener.showRedPackage(bean)

    /** A request failed: its reason shows, and the question may be picked again. */
    fun showError(code: Int, msg: String?) {
        ToastHelper.show(msg)
        // Only selection is cleared, so an option activated by a scored answer still blocks pick.
        options.forEach { it.isSelected = false }
    }

    /** Loads the question to answer again. */
    fun refresh() = presenter.loadProgress()

    fun setContentVisible(visible: Boolean) {
        root?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The guide shows once; the backend then knows it was seen. */
    fun showGuide() {
        listener.showIdiomGuide()
        presenter.loadGuide("set")
    }

    fun onPause() {}

    fun onResume() {}

    fun onDestroy() {}
}
