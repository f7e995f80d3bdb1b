/*
 * Drives a challenge home screen. It asks the view model for home data, and the homeLiveData
 * observer redraws the top bar, bottom button, progress block and rolling broadcast according to
 * bmCgStatus (1 to 4). Three CountDownTimers (energy, cgadopt, challenge) each call refreshData
 * when they end, so the screen reloads itself; the challenge timer also sets settlementPending so
 * the next load settles the round. handleDialogState picks the popup flow for the current status,
 * and the KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG preference keeps the status-3 result from loading
 * again and again. Lifecycle callbacks gate the first load, analytics page timing and TaskManager
 * start and stop.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.animation.Animator
import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.answer.R
import com.garrilix.answer.anim.AnimManager
import com.garrilix.answer.databinding.FramentAnswerHomeBinding
import com.garrilix.answer.databinding.ItemRollingInfoBinding
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.dialog.AnswerHomeSignInDialog
import com.garrilix.answer.mvvm.ui.dialog.AnswerResultDialog
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.answer.mvvm.ui.dialog.RankDialog
import com.garrilix.answer.mvvm.ui.dialog.SecurityVerificationDialog
import com.garrilix.answer.mvvm.ui.dialog.SelectWithdrawWayDialog
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.eventViewModel
import com.garrilix.common.bean.qcjb.AnswerHomeBean
import com.garrilix.common.bean.qcjb.AnswerRollingBean
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.Refreshable
import com.garrilix.common.network.Status
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.common.utils.TimeUtils
import com.garrilix.common.utils.ali.AliAuthHelper
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.Analytics
import unnamed.DensityUtils
import unnamed.SpHelper
import unnamed.StatusBarPadder
import unnamed.StatusBarUtils
import unnamed.TaskManager
import unnamed.ThreadUtils
import unnamed.UiRunnable
import unnamed.clickWithTrigger

/**
 * Refreshable is met by onRefresh, which drops calls that ClickUtils.isValidAction rejects and
 * otherwise reloads through refreshData.
 */
class AnswerHomeFragment : BaseVmDbFragment<AnswerHomeViewModel, FramentAnswerHomeBinding>(),
    Refreshable {
    /**
     * Set by startLiveCountdown and by each of its ticks to the milliseconds left on the energy
     * countdown.
     */
    private var countdownMillis: Long = 0L
    /**
     * Copied from cgingInfo.sjjsb_time only while bmCgStatus is 2, then lowered by one on each
     * energy tick while positive; the observer's local val of the same name shadows it, so it is
     * written through this@AnswerHomeFragment.
     */
    private var sjjsbTime: Int = 0
    /**
     * Latest payload from homeLiveData, and most handlers return early while it is null. Some of
     * its fields are also changed in place (bmCgStatus after joining, bind_phone after binding),
     * so the UI acts on the new value before the reload arrives.
     */
    private var homeResult: AnswerHomeBean.Result? = null
    private var rotateAnimator: Animator? = null
    private var coinAnim: AnimManager? = null
    private var flyAnim: AnimManager? = null
    private var signAnim: AnimManager? = null
    /**
     * Energy countdown, restarted on every successful load that reports a positive next_live_time.
     */
    private var liveCountdownTimer: CountDownTimer? = null
    /**
     * Fires one reload when the cgadopt seconds run out; its ticks do nothing.
     */
    private var cgadoptTimer: CountDownTimer? = null
    /**
     * Updates remainTimeText every second for status 2 and sets settlementPending when it
     * finishes.
     */
    private var challengeCountdownTimer: CountDownTimer? = null
    /**
     * Set when the challenge countdown ends. Cleared by the next load that reports no remaining
     * time.
     */
    private var settlementPending = false
    /**
     * True until the first onResume has run; it separates the first showing from later returns and
     * is reset in onCreateView.
     */
    private var firstResume = true
    /**
     * Makes the dialog check in the home observer run only on the first successful load;
     * onCreateView does not reset it, so it holds for the fragment instance.
     */
    private var popupChecked = false
    /**
     * Set when the first load opened a challenge popup; closing the limited activity or result
     * dialog then loads sign-in info once, so the sign-in popup comes after the challenge popup.
     */
    private var challengeRefresh = false
    /**
     * Set before leaving for another screen; onResume reloads once on return and clears it.
     */
    private var needRefresh = false
    /**
     * Makes TaskManager.start run on the first data that arrives after the view is created.
     */
    private var firstLoad = true
    /**
     * Limits onPageShown to one automatic load per created view.
     */
    private var initialLoaded = false

    // ---- Popups ----
    private var limitedActivityPopup: BasePopupView? = null
    /**
     * Replaced by each showChallengeResult call, so only the latest result dialog is held.
     */
    private var resultPopup: BasePopupView? = null
    private var signInPopup: BasePopupView? = null
    private var withdrawWayPopup: BasePopupView? = null
    private var energyPopup: BasePopupView? = null
    private var rankPopup: BasePopupView? = null
    private var gameTaskPopup: BasePopupView? = null
    private var verifyPopup: BasePopupView? = null

    /**
     * Registers every LiveData observer with the fragment as owner. Most return early when
     * isPageInvalid reports true; the takeLives, bindPhone and login observers do not check it.
     */
    @SuppressLint("SetTextI18n", "UseRequireInsteadOfGet")
    override fun createObserver() {

        // The spinner is stopped and the binding updated before any early return, so a failed load
        // still ends the pull-to-refresh; everything after the status check runs only for
        // Status.SUCCESS.
        mViewModel.homeLiveData.observe(this) { result ->
            mDatabind.swipeRefresh.isRefreshing = false
            mDatabind.homeData = result
            homeResult = result?.data
            // homeResult is replaced before this check, so a response without data leaves it null,
            // and handlers that test homeResult stay idle until a later load brings data.
            if (isPageInvalid() || homeResult == null) {
                return@observe
            }
            // 首次加载时启动音乐
            if (firstLoad) {
                TaskManager.start()
                firstLoad = false
            }
            if (result?.status != Status.SUCCESS) {
                return@observe
            }
            // Any status other than 3 clears the flag, so reaching status 3 again lets
            // handleDialogState load the result one more time.
            if (homeResult?.bmCgStatus != 3) {
                SpHelper.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", false)
            }
            // 闯关流程对话框
            if (!popupChecked) {
                // With no popup flow started, sign-in info loads now; otherwise it waits in
                // challengeRefresh until the challenge popup closes.
                if (!handleDialogState()) {
                    mViewModel.loadSignInInfo()
                } else {
                    challengeRefresh = true
                }
                popupChecked = true
            }
            // 新手引导
            updateTaskGuide()

            // 公共滚动
            if (homeResult?.bmCgStatus == 3 || homeResult?.bmCgStatus == 4) {
                // Statuses 3 and 4 hide the broadcast and skip its request; all others request it
                // on every successful load, and updateRollingInfo rebuilds the flipper each time.
                mDatabind.vfRollingInfo.gone()
            } else {
                mViewModel.loadRollingInfo()
                mDatabind.vfRollingInfo.visible()
            }
            // 闯关剩余时间结束后结算
            val cgingInfo = homeResult?.cgingInfo
            // A missing cgingInfo or remainingTime counts as 0, so it allows a pending settlement.
            val remainingTime = cgingInfo?.remainingTime ?: 0
            // settlementPending is set only by the challenge countdown's onFinish. The settlement
            // runs once, on the first load that reports no remaining time. For status 3 the flag is set
            // before loading so handleDialogState will not load the result a second time.
            if (remainingTime <= 0 && settlementPending) {
                settlementPending = false
                if ((homeResult?.bmCgStatus ?: 0) == 3) {
                    SpHelper.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
                    mViewModel.loadChallengeResult()
                } else {
                    // For statuses other than 3 the popup is chosen from the fresh status, e.g.
                    // status 1 with bm_count 2 loads the challenge result.
                    handleDialogState()
                }
            }

            // 顶部状态信息
            val lives = homeResult?.live?.lives
            val nextLiveTime = homeResult?.live?.next_live_time
            // Shadows the field of the same name; the field is only written for status 2.
            val sjjsbTime = homeResult?.cgingInfo?.sjjsb_time
            with(mDatabind.includeHomeTopBar) {
                lifeSumText.setText(lives.toString())
                txMoneyText.setText("¥" + homeResult?.withdrawalLimit)

                // 体力标签
                lifeTimeText.setText(
                    if (nextLiveTime == null || nextLiveTime != -1) {
                        // Only -1 shows 已满; null and any other number, including 0, go to
                        // TimeUtils.formatCountdown, a null passing through as a null Long.
                        TimeUtils.formatCountdown(nextLiveTime?.toLong())
                    } else "已满"
                )
                // sjjsbView and the sjjsbTime field change only for status 2; other statuses leave
                // them as last set.
                if (homeResult?.bmCgStatus == 2) {
                    sjjsbView.visibility =
                        if ((sjjsbTime ?: 0) > 0) View.VISIBLE else View.GONE
                    this@AnswerHomeFragment.sjjsbTime = sjjsbTime ?: 0
                }

                // 体力倒计时
                if (nextLiveTime != null && nextLiveTime == -1) {
                    // -1 stops the energy timer, and the else branch stops it too for null or 0.
                    cancelLiveTimer()
                } else if ((nextLiveTime ?: 0) > 0) {
                    // Starting cancels any running energy timer, so each load restarts the
                    // countdown from the server's seconds, e.g. 90 becomes 90000 ms; hasSjjsbTime
                    // stays fixed for that timer's life.
                    startLiveCountdown((nextLiveTime ?: 0) * 1000L, (sjjsbTime ?: 0) > 0)
                } else {
                    cancelLiveTimer()
                }
            }

            // 无提现机会倒计时
            val cgadopt = homeResult?.cgadopt ?: 0
            // A positive cgadopt shows gpNoWithdraw and counts its seconds down, e.g. 30 becomes
            // 30000 ms, after which the screen reloads.
            mDatabind.gpNoWithdraw.visibility = if (cgadopt > 0) View.VISIBLE else View.GONE
            if (cgadopt > 0) {
                startCgadoptCountdown(cgadopt * 1000L)
            }

            // 底部按钮与闯关进度
            val bmCgStatus = homeResult?.bmCgStatus
            // Statuses 1, 3 and 4 share the start-button layout: 36dp top margin, start image,
            // hidden progress block and visible notice text; status 2 changes only the bottom
            // margin below.
            if (bmCgStatus == 3 || bmCgStatus == 4 || bmCgStatus == 1) {
                // The same LayoutParams object is edited and set back so the view is laid out
                // again with the new margin.
                var layoutParams = requireView().findViewById<AppCompatImageView>(R.id.iv_start_up)
                    .layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = DensityUtils.dp2px(36)
                requireView().findViewById<AppCompatImageView>(R.id.iv_start_up)
                    .setLayoutParams(layoutParams)
                mDatabind.btnStart.setImageResource(R.mipmap.btn_start_up)
                mDatabind.includePassProgressBar.root.gone()
                mDatabind.tvNoticeInfo.visible()
            }

            if (bmCgStatus == 1) {
                // Statuses 1 and 2 show tvThousandsYuanTip with its rotation; 3 and 4 hide it and
                // pause the animator.
                showNoticeButton(true)
                mDatabind.tvNoticeInfo.setText(
                    Html.fromHtml(
                        "报名闯关，最高可得<font color='#F0393A'>1000元</font>",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
            } else if (bmCgStatus == 2) {
                var layoutParams = requireView().findViewById<AppCompatImageView>(R.id.iv_start_up)
                    .layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomMargin = DensityUtils.dp2px(25)
                requireView().findViewById<AppCompatImageView>(R.id.iv_start_up)
                    .setLayoutParams(layoutParams)
                showNoticeButton(true)
                mDatabind.btnStart.setImageResource(R.mipmap.btn_continue_pass)
                mDatabind.includePassProgressBar.root.visible()
                mDatabind.tvNoticeInfo.gone()

                val cgingInfo = homeResult?.cgingInfo
                with(mDatabind.includePassProgressBar) {
                    // Progress and the text below use cgNum against 1000, e.g. cgNum 250 gives
                    // 250/1000; a null cgNum sets progress to 0 but is printed as null in the
                    // text.
                    progressBar.progress = cgingInfo?.cgNum ?: 0
                    // formatRemainingTime gets seconds here and millisUntilFinished / 1000 in the
                    // timer, so both places pass the same unit.
                    remainTimeText.setText(
                        Html.fromHtml(
                            "剩余时间:<font color='#F0393A'>${TimeUtils.formatRemainingTime(cgingInfo?.remainingTime?.toLong())}</font>",
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    )
                    progressValueText.setText("${cgingInfo?.cgNum}/1000")
                }
                // The challenge countdown keeps remainTimeText updated between loads and flags the
                // settlement when it ends.
                if ((cgingInfo?.remainingTime ?: 0) > 0) {
                    // Restarted on each load so the displayed time follows the server's value
                    // rather than the old timer.
                    startChallengeCountdown(
                        (cgingInfo?.remainingTime ?: 0) * 1000L
                    )
                }
                mDatabind.includePassProgressBar.passNumText.setText(
                    Html.fromHtml(
                        "已闯:<font color='#F0393A'>${cgingInfo?.cgNum}关</font>",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
            } else if (bmCgStatus == 3) {
                showNoticeButton(false)
                val drawRule = homeResult?.drawRule
                val money = drawRule?.money ?: "0"
                // money defaults to "0" when drawRule is missing. A positive value, e.g. "0.3",
                // shows the levels left and the amount; "0" shows routine_money instead. A string
                // that is not a number makes toFloat throw NumberFormatException.
                val notice: Spanned = if (money.toFloat() > 0.0f) {
                    Html.fromHtml(
                        "再闯<font color='#F0393A'>${drawRule?.num}关，</font>即可提现<font color='#F0393A'>${drawRule?.money}元</font>",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    Html.fromHtml(
                        "再赚<font color='#F0393A'>${drawRule?.routine_money}</font>元，即可提现",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                }
                mDatabind.tvNoticeInfo.setText(notice)
            } else if (bmCgStatus == 4) {
                showNoticeButton(false)
                val drawRule = homeResult?.drawRule
                mDatabind.tvNoticeInfo.setText(
                    Html.fromHtml(
                        "再赚<font color='#F0393A'>${drawRule?.routine_money}</font>元，即可提现",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
            }
        }

        // Only the string "1" counts as joined. Setting bmCgStatus to 2 in place lets the fly
        // animation's end handler, which reads homeResult, open AnswerQYActivity even if the
        // reload has not answered yet.
        mViewModel.joinChallengeLiveData.observe(this) { result ->
            if (!isPageInvalid() && result == "1") {
                limitedActivityPopup?.dismiss()
                homeResult?.bmCgStatus = 2
                refreshData()
                showFlyAnim(mDatabind.includeHomeTopBar.energyIcon)
            }
        }

        // The sign-in popup opens only when signing is not finished and today's entry is not
        // already signed.
        mViewModel.signInInfoLiveData.observe(this) { result ->
            if (isPageInvalid() || result == null) return@observe
            //签到成功
            if (result.signed_finish == true) return@observe
            //当前天是否已签到
            val todaySignInfo =
                result.daily_gold?.filter { it.is_today == true }?.toMutableList()

            // Only the first entry marked is_today is checked; if none is marked, the dialog is
            // shown.
            if (!todaySignInfo.isNullOrEmpty() && todaySignInfo[0].is_signed == 1) return@observe

            showSignMoneyDialog(result.daily_gold)
        }

        // A null result shows the failure toast; on success the popup closes, data reloads, the
        // page scrolls to the top and the reward flies from coinTargetView to moneyIcon.
        mViewModel.signInResultLiveData.observe(this) { result ->
            if (isPageInvalid() || result == null) {
                ToastHelper.showToast("签到失败！")
                return@observe
            }

            signInPopup?.dismiss()
            refreshData()
            mDatabind.scrollView.smoothScrollTo(0, 0)
            showSignReward(mDatabind.coinTargetView)
        }

        mViewModel.rollingLiveData.observe(this) { result ->
            if (isPageInvalid() || result == null) return@observe
            updateRollingInfo(result)
        }

        // Server status 2 opens the result dialog as type 0 and status 5 as type 1; any other
        // status shows nothing.
        mViewModel.challengeResultLiveData.observe(this) { result ->
            if (isPageInvalid() || result == null) return@observe
            if (result.bm_cg_status == 2) {
                showChallengeResult(0)
            } else if (result.bm_cg_status == 5) {
                showChallengeResult(1)
            }
        }

        // An empty auth string is passed when auth_str is null; the first callback reloads home
        // data and the second does nothing.
        mViewModel.alipayAuthLiveData.observe(this) { result ->
            if (isPageInvalid() || result == null || activity == null) return@observe
            AliAuthHelper.authorize(
                requireActivity(),
                result.auth_str ?: "",
                { refreshData() },
                {}
            )
        }

        // The energy popup is dismissed before the null check, so a failed claim also closes it;
        // on success the count is shown at once, then reloaded, and coins fly from coinTargetView
        // to energyIcon.
        mViewModel.takeLivesLiveData.observe(this) { result ->
            energyPopup?.dismiss()
            if (result == null) return@observe
            mDatabind.includeHomeTopBar.lifeSumText.setText(result.lives.toString())
            refreshData()
            showCoinAnim(mDatabind.coinTargetView)
            ToastHelper.showToast("免费领能量成功")
        }

        // The withdraw popup closes on both outcomes; only success shows the toast and hides
        // gpNoWithdraw.
        mViewModel.withdrawLiveData.observe(this) { result ->
            if (isPageInvalid()) return@observe
            withdrawWayPopup?.dismiss()
            if (result) {
                ToastHelper.showToast(getString(R.string.apply_withdraw_success))
                mDatabind.gpNoWithdraw.gone()
            }
        }

        // bind_phone is set in place so the next withdraw tap skips the security dialog, and the
        // withdraw-way dialog opens straight away.
        mViewModel.bindPhoneLiveData.observe(this) { result ->
            if (result) {
                homeResult?.bind_phone = true
                verifyPopup?.dismiss()
                showWithdrawWayDialog()
            }
        }

        // After login both the challenge result and the home data are requested again.
        eventViewModel.loginEvent.observeInFragment(this) { result ->
            if (result == true) {
                mViewModel.loadChallengeResult()
                refreshData()
            }
        }
    }

    /**
     * The binding gets the rank click handler and a lifecycle owner so bound LiveData expressions
     * update.
     */
    override fun initData() {
        mDatabind.handler = RankClickHandler()
        mDatabind.lifecycleOwner = this
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.includeBg.root.setBackgroundColor(Color.WHITE)
        initStatusBar()
        // 初始化音效图标
        val isMusicOn = SpHelper.getBoolean("KEY_OPEN_ANSWER_MUSIC", true)
        mDatabind.includeHomeTopBar.switchSoundIcon.setImageResource(
            if (isMusicOn) R.mipmap.icon_open_vioce else R.mipmap.icon_close_vioce
        )

        initEvents()
        initRotateAnim()
    }

    /**
     * With isFirst the status-bar container is padded once; later calls from setUserVisibleHint
     * only reapply the ImmersionBar colours and flags.
     */
    private fun initStatusBar(isFirst: Boolean = true) {
        if (isFirst) {
            StatusBarPadder.applyStatusBarHeight(
                mDatabind.flStatusBar,
                StatusBarUtils.getStatusBarHeight(activity)
            )
        }
        ImmersionBar.with(this)
            .transparentStatusBar()
            .keyboardEnable(false)
            .fitsSystemWindows(false)
            .navigationBarDarkIcon(true)
            .navigationBarColor("#ffffff")
            .statusBarColor("#ffffff")
            .init()
    }

    override fun layoutId(): Int = R.layout.frament_answer_home

    /**
     * Resets the flags tied to the view so a recreated view repeats its first load, first resume
     * and TaskManager start; popupChecked and settlementPending are kept.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initialLoaded = false
        firstResume = true
        firstLoad = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Timers are cancelled before the view goes so none of them ticks into the binding afterwards.
     */
    override fun onDestroyView() {
        cancelChallengeTimer()
        cancelLiveTimer()
        cancelCgadoptTimer()
        super.onDestroyView()
    }

    /**
     * Page timing and TaskManager are stopped only once data has loaded, matching the start in
     * onResume and onPageShown.
     */
    override fun onPause() {
        super.onPause()
        if (homeResult != null) {
            Analytics.getInstance().onPageEnd(null, "cghomepage_view")
            TaskManager.stop()
        }
    }

    /**
     * Later resumes restart TaskManager and flipping only when visible with data; the first
     * visible resume runs onPageShown instead; a pending needRefresh then reloads once.
     */
    override fun onResume() {
        super.onResume()
        // 非首次恢复：恢复音乐与滚动
        if (!firstResume && userVisibleHint && homeResult != null) {
            TaskManager.start()
            if (!mDatabind.vfRollingInfo.isFlipping) {
                mDatabind.vfRollingInfo.startFlipping()
            }
        }
        // 首次可见时执行页面展示逻辑
        if (userVisibleHint && firstResume) {
            onPageShown()
        }
        // Cleared after both checks above so the first resume is still seen as first by both.
        if (firstResume) firstResume = false
        if (needRefresh) {
            refreshData()
            needRefresh = false
        }
    }

    /**
     * While firstResume is still true every call, visible or not, takes the else branch, which
     * stops TaskManager, closes the limited activity and sign-in popups and ends page timing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!firstResume && isVisibleToUser) {
            // 页面重新可见
            initStatusBar(false)
            if (homeResult != null) {
                // Restores both the icon and TaskManager from the saved preference.
                setMusicIcon(SpHelper.getBoolean("KEY_OPEN_ANSWER_MUSIC", true))
            }
            onPageShown()
        } else {
            // fragment 不可见 — 停止音乐
            TaskManager.stop()
            limitedActivityPopup?.dismiss()
            signInPopup?.dismiss()
            Analytics.getInstance().onPageEnd(null, "cghomepage_view")
        }
    }

    /**
     * Starts page timing, triggers the one automatic load, and, once data exists, resumes
     * flipping, reruns the dialog flow and starts TaskManager; on the very first show homeResult
     * is still null, so it returns after the load request.
     */
    private fun onPageShown() {
        Analytics.getInstance().onPageStart(null, "cghomepage_view")
        Analytics.getInstance().onEvent(AppConfig.appContext, "cgpg_ready")
        if (!initialLoaded) {
            refreshData()
            initialLoaded = true
        }
        if (homeResult == null) return
        if (!mDatabind.vfRollingInfo.isFlipping) {
            mDatabind.vfRollingInfo.startFlipping()
        }
        handleDialogState()
        TaskManager.start()
    }

    override fun onRefresh() {
        if (!ClickUtils.isValidAction()) return
        refreshData()
    }

    /**
     * Stops the spinner unless the page is invalid; called 4 seconds after a pull as a fallback
     * when no answer stopped it.
     */
    private fun onRefreshDone() {
        if (isPageInvalid()) return
        mDatabind.swipeRefresh.isRefreshing = false
    }

    // ========= 音效开关 =========

    private fun setMusicIcon(isOn: Boolean) {
        // TaskManager and the icon follow the same flag, so they cannot drift apart here.
        if (isOn) {
            TaskManager.start()
            mDatabind.includeHomeTopBar.switchSoundIcon.setImageResource(R.mipmap.icon_open_vioce)
        } else {
            TaskManager.stop()
            mDatabind.includeHomeTopBar.switchSoundIcon.setImageResource(R.mipmap.icon_close_vioce)
        }
    }

    // ========= 挑战弹窗流程 =========

    /** @return true 表示已触发弹窗流程 */
    private fun handleDialogState(): Boolean {
        // Status 1 with a positive bm_count loads the challenge result, and without one opens the
        // limited activity dialog; both return true. Status 3 with the flag unset loads the result
        // and sets the flag, so a second call returns false until a non-3 load clears it.
        // Everything else returns false.
        val bmCgStatus = homeResult?.bmCgStatus ?: 0
        // let runs only for a non-null homeResult at status 1, and its return leaves the whole
        // function.
        homeResult?.takeIf { bmCgStatus == 1 }?.let {
            val bmCount = it.bm_count ?: 0
            if (bmCount > 0) {
                mViewModel.loadChallengeResult()
            } else {
                Analytics.getInstance().onEvent(AppConfig.appContext, "cgpg_qycgpopup_show")
                showLimitedActivityDialog()
            }
            return true
        }
        if (bmCgStatus == 3 && !SpHelper.getBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", false)) {
            mViewModel.loadChallengeResult()
            SpHelper.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
            return true
        }
        return false
    }

    // ========= 定时器 =========

    private fun startChallengeCountdown(millisFuture: Long) {
        // Any earlier challenge timer is cancelled so only one drives remainTimeText.
        cancelChallengeTimer()
        challengeCountdownTimer = object : CountDownTimer(millisFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // millisUntilFinished is cut to whole seconds, e.g. 61500 becomes 61.
                mDatabind.includePassProgressBar.remainTimeText.setText(
                    Html.fromHtml(
                        "剩余时间:<font color='#F0393A'>${TimeUtils.formatRemainingTime(millisUntilFinished / 1000)}</font>",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
            }

            override fun onFinish() {
                // Marks the settlement and reloads; the home observer settles once the server
                // reports remainingTime of 0 or less.
                cancelChallengeTimer()
                settlementPending = true
                refreshData()
            }
        }.apply { start() }
    }

    private fun cancelChallengeTimer() {
        challengeCountdownTimer?.cancel()
    }

    /**
     * Cancels the previous energy timer before starting; ticks come every 1000 ms.
     */
    private fun startLiveCountdown(millisFuture: Long, hasSjjsbTime: Boolean) {
        cancelLiveTimer()
        countdownMillis = millisFuture
        liveCountdownTimer = object : CountDownTimer(millisFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countdownMillis = millisUntilFinished
                mDatabind.includeHomeTopBar.lifeTimeText.setText(
                    TimeUtils.formatCountdown(millisUntilFinished / 1000)
                )
                // Lowers the field once per tick while hasSjjsbTime holds, e.g. 5 reaches 0 after
                // five ticks and then stays.
                if (hasSjjsbTime && sjjsbTime > 0) {
                    sjjsbTime--
                }
            }

            // The reload brings a new next_live_time, which starts the next countdown.
            override fun onFinish() {
                cancelLiveTimer()
                refreshData()
            }
        }.apply { start() }
    }

    private fun cancelLiveTimer() {
        liveCountdownTimer?.cancel()
    }

    /**
     * Only onFinish matters; the reload it triggers restarts this timer if cgadopt is still
     * positive.
     */
    private fun startCgadoptCountdown(millisFuture: Long) {
        cancelCgadoptTimer()
        cgadoptTimer = object : CountDownTimer(millisFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                refreshData()
            }
        }.apply { start() }
    }

    private fun cancelCgadoptTimer() {
        cgadoptTimer?.cancel()
    }

    // ========= 动画 =========

    private fun initRotateAnim() {
        // Inflated once per view and aimed at tvThousandsYuanTip; showNoticeButton starts, pauses
        // and resumes it.
        rotateAnimator = AnimatorInflater.loadAnimator(
            context,
            R.animator.repeat_infinite_rotate_y_10_dp
        )
        rotateAnimator?.setTarget(mDatabind.tvThousandsYuanTip)
    }

    /**
     * The animator is paused rather than cancelled when hidden. It is resumed when paused, and
     * started only while not running.
     */
    private fun showNoticeButton(show: Boolean) {
        if (show) {
            mDatabind.tvThousandsYuanTip.visible()
            if (rotateAnimator?.isPaused == true) {
                rotateAnimator?.resume()
            } else if (rotateAnimator?.isRunning == false) {
                rotateAnimator?.start()
            }
        } else {
            mDatabind.tvThousandsYuanTip.gone()
            if (rotateAnimator?.isRunning == true) {
                rotateAnimator?.pause()
            }
        }
    }

    /**
     * Skipped when ClickUtils.isValidAnimClick rejects it. The AnimManager is built once with the
     * first targetView and reused. At its end, status 2 opens AnswerQYActivity, remaining lives
     * open AnswerIdiomNewFragment, both after setting needRefresh; without lives a positive
     * video_day_num opens the energy dialog, else a toast.
     */
    private fun showFlyAnim(targetView: View?) {
        if (!ClickUtils.isValidAnimClick() ||
            targetView == null
        ) return
        if (activity == null) return

        if (flyAnim == null) {
            val builder = AnimManager.Builder()
            builder.setActivity(requireActivity())
            builder.setDuration(600L)
            builder.setAnimModule(AnimManager.AnimModule.SMALL)
            builder.setStartView(targetView)
            builder.setEndView(mDatabind.targetFlyView)
            builder.setAnimListener(object : AnimManager.AnimListener {
                override fun onAnimStart(manager: AnimManager) {}
                override fun onAnimEnd(manager: AnimManager) {
                    flyAnim?.stopAnim()
                    // e.g. status 1, lives 0, video_day_num 2 leads to the energy dialog; status
                    // 1, lives 3 leads to AnswerIdiomNewFragment.
                    if (homeResult?.bmCgStatus == 2 || (homeResult?.live
                            ?.lives ?: 0) > 0
                    ) {
                        needRefresh = true
                        if (homeResult?.bmCgStatus == 2) {
                            Analytics.getInstance().onEvent(AppConfig.appContext, "cgpg_qycganswer_ready")
                        }
                        if (homeResult?.bmCgStatus == 2) {
                            startActivity(
                                Intent(
                                    activity,
                                    AnswerQYActivity::class.java
                                )
                            )
                        } else {
                            BaseReplaceFragmentActivity.startFragment(
                                AnswerIdiomNewFragment(),
                                activity
                            )
                        }
                    } else {
                        if ((homeResult?.live?.video_day_num ?: 0) > 0) {
                            showEnergyOverDialog()
                        } else {
                            ToastHelper.showToast("可领取的体力值已领取完毕！")
                            return
                        }
                    }
                }
            })
            builder.setAnimImage("animImgUrl")
            flyAnim = builder.build()
        }
        flyAnim?.startAnim()
    }

    /**
     * Built once from coinTargetView to energyIcon, then started at 0, 100, 200, 300 and 400 ms
     * for a staggered burst; each end schedules stopAnims 2 seconds later, which stops all three
     * managers.
     */
    private fun showCoinAnim(targetView: View?) {
        if (isPageInvalid() || targetView == null) return
        if (activity == null) return
        if (coinAnim == null) {
            val builder = AnimManager.Builder()
            builder.setActivity(requireActivity())
            builder.setAnimModule(AnimManager.AnimModule.SMALL)
            builder.setStartView(targetView)
            builder.setEndView(mDatabind.includeHomeTopBar.energyIcon)
            builder.setAnimListener(object : AnimManager.AnimListener {
                override fun onAnimStart(manager: AnimManager) {}
                override fun onAnimEnd(manager: AnimManager) {
                    ThreadUtils.postDelayed(object : UiRunnable {
                        override fun run() {
                            stopAnims()
                        }
                    }, 2000L)
                }
            })
            builder.setAnimImage("")
            builder.setDuration(1000L)
            coinAnim = builder.build()
        }
        startCoinAnim()
        postCoinAnim(100)
        postCoinAnim(200)
        postCoinAnim(300)
        postCoinAnim(400)
    }

    /**
     * Same pattern as the coin burst, flying toward moneyIcon with its own AnimManager.
     */
    private fun showSignReward(targetView: View?) {
        if (isPageInvalid() || targetView == null) return
        if (activity == null) return
        if (signAnim == null) {
            val builder = AnimManager.Builder()
            builder.setActivity(requireActivity())
            builder.setAnimModule(AnimManager.AnimModule.SMALL)
            builder.setStartView(targetView)
            builder.setEndView(mDatabind.includeHomeTopBar.moneyIcon)
            builder.setAnimListener(object : AnimManager.AnimListener {
                override fun onAnimStart(manager: AnimManager) {}
                override fun onAnimEnd(manager: AnimManager) {
                    ThreadUtils.postDelayed(object : UiRunnable {
                        override fun run() {
                            stopAnims()
                        }
                    }, 2000L)
                }
            })
            builder.setAnimImage("red")
            builder.setDuration(1000L)
            signAnim = builder.build()
        }
        startSignAnim()
        postSignAnim(100)
        postSignAnim(200)
        postSignAnim(300)
        postSignAnim(400)
    }

    /**
     * Checks page validity when it runs, since it is also called from delayed posts.
     */
    private fun startSignAnim() {
        if (!isPageInvalid()) {
            signAnim?.startAnim()
        }
    }

    private fun startCoinAnim() {
        if (!isPageInvalid()) {
            coinAnim?.startAnim()
        }
    }

    private fun postSignAnim(delay: Long) {
        ThreadUtils.postDelayed(object : UiRunnable {
            override fun run() {
                startSignAnim()
            }
        }, delay)
    }

    private fun postCoinAnim(delay: Long) {
        ThreadUtils.postDelayed(object : UiRunnable {
            override fun run() {
                startCoinAnim()
            }
        }, delay)
    }

    private fun stopAnims() {
        signAnim?.stopAnim()
        flyAnim?.stopAnim()
        coinAnim?.stopAnim()
    }

    // ========= 弹窗 =========

    private fun showLimitedActivityDialog() {
        // Built anew on each call. Play joins the challenge and the join observer dismisses this
        // popup; info opens the rules link in WebActivity or toasts when empty; close loads
        // sign-in info if it was deferred.
        if (activity == null) return
        val builder: XPopup.Builder = newPopupBuilder()
        builder.maxWidth(ScreenUtils.getScreenWidth(context))
        limitedActivityPopup =
            LimitedActivityDialog(requireActivity(), object : LimitedActivityDialog.LimitedActivityListener {
                override fun onPlayClick() {
                    Analytics.getInstance().onEvent(AppConfig.appContext, "cgpg_qycgpopup_click")
                    mViewModel.joinChallenge()
                }

                override fun onInfoClick() {
                    val linkStr = homeResult?.ctivity_rules_link
                    if (!TextUtils.isEmpty(linkStr)) {
                        val intent = Intent(context, WebActivity::class.java)
                        val bundle = bundleOf(
                            "web_url" to linkStr,
                            "web_titlebar_bg_is_alpha" to true
                        )
                        intent.putExtras(bundle)
                        activity?.startActivity(intent)
                    } else {
                        ToastHelper.showToast("暂无链接")
                    }
                }

                override fun onCloseClick() {
                    if (challengeRefresh) {
                        mViewModel.loadSignInInfo()
                        challengeRefresh = false
                    }
                }
            })
        builder
            .asCustom(limitedActivityPopup!!)
            .show()
    }

    /**
     * Any shown result dialog is dismissed first. The new one gets the current
     * challengeResultLiveData value, which can be null when opened from lavUnWithdraw. Key 0
     * joins; key 1 goes to the security dialog only when bind_phone is exactly false, so null
     * counts as bound.
     */
    private fun showChallengeResult(type: Int) {
        if (activity == null) return
        if (resultPopup?.isShow == true) {
            resultPopup?.dismiss()
        }
        val builder: XPopup.Builder = newPopupBuilder()
        val dialog = AnswerResultDialog(
            requireActivity(), type,
            mViewModel.challengeResultLiveData.value,
            { key: Int ->
                if (key == 0) {
                    //去挑战
                    mViewModel.joinChallenge()
                } else if (key == 1) {
                    Analytics.getInstance().onEvent(AppConfig.appContext, "qytxpopup_click")
                    //去提现
                    if (homeResult?.bind_phone == false) {
                        showSecurityDialog()
                    } else {
                        showWithdrawWayDialog()
                    }
                }
            },
            {
                if (challengeRefresh) {
                    mViewModel.loadSignInInfo()
                    challengeRefresh = false
                }
            }
        )
        builder.asCustom(dialog)
        resultPopup = dialog
        dialog.show()
    }

    /**
     * Built once with the keyboard opened and the popup moved above it; the bindPhone observer
     * dismisses it.
     */
    private fun showSecurityDialog() {
        if (activity == null) return
        if (verifyPopup == null) {
            val builder: XPopup.Builder = newPopupBuilder()
            builder.autoOpenSoftInput(true)
            builder.moveUpToKeyboard(true)
            verifyPopup =
                SecurityVerificationDialog(requireActivity(), mViewModel)
                    .also { builder.asCustom(it) }
        }
        verifyPopup?.show()
    }

    /**
     * The event is logged on every call, but data is used only when the dialog is first built;
     * later calls show that same instance.
     */
    private fun showSignMoneyDialog(data: List<AnswerSignInBean.Result.Daily_gold>?) {
        if (activity == null) return
        Analytics.getInstance().onEvent(AppConfig.appContext, "cgpg_signmoneypopup_show")
        if (signInPopup == null) {
            val builder: XPopup.Builder = newPopupBuilder()
            builder.maxWidth(ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(40))
            signInPopup =
                AnswerHomeSignInDialog(requireActivity(), mViewModel, data)
                    .also { builder.asCustom(it) }
        }
        signInPopup?.show()
    }

    private fun showWithdrawWayDialog() {
        if (activity == null) return
        if (withdrawWayPopup == null) {
            val builder: XPopup.Builder = newPopupBuilder()
            builder.maxWidth(ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(40))
            withdrawWayPopup =
                SelectWithdrawWayDialog(requireActivity(), mViewModel)
                    .also { builder.asCustom(it) }
        }
        withdrawWayPopup?.show()
    }

    /**
     * needVideo is false only when free_power_num is positive and free_power_num_admin equals "1",
     * e.g. 2 and "1" give false, 2 and "0" or 0 and "1" give true. The confirm callback claims
     * energy through takeLives.
     */
    private fun showEnergyOverDialog() {
        if (activity == null) return
        if (energyPopup?.isShow == true) {
            energyPopup?.dismiss()
        }
        val live = homeResult?.live
        val freePowerNum = live?.free_power_num
        val freePowerNumAdmin = live?.free_power_num_admin
        val needVideo = !((freePowerNum ?: 0) > 0 && TextUtils.equals(freePowerNumAdmin, "1"))
        val builder: XPopup.Builder = newPopupBuilder()
        builder.maxWidth(ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(40))
        val dialog = EnergyOverDialog(
            requireActivity(),
            needVideo,
            live?.video_num,
            {
                mViewModel.takeLives()
            }
        )
        builder.asCustom(dialog)
        energyPopup = dialog
        dialog.show()
    }

    // ========= 公共事件 =========

    private fun updateRollingInfo(result: AnswerRollingBean.Result) {
        // The flipper is cleared and stopped before rebuilding. An empty list returns with it left
        // empty; a null list goes on with zero items and starts flipping nothing.
        mDatabind.vfRollingInfo.removeAllViews()
        if (mDatabind.vfRollingInfo.isFlipping) {
            mDatabind.vfRollingInfo.stopFlipping()
        }
        if (result.broadcastList?.isEmpty() == true) {
            return
        }

        //设置轮播
        val rollingList = result.broadcastList
        val itemCount = rollingList?.size ?: 0
        // Pages hold two entries each, rounding up, e.g. 5 entries give 3 pages holding 2, 2 and
        // 1.
        val rollingItemCount = if (itemCount % 2 == 1) itemCount / 2 + 1 else itemCount / 2
        for (rollingItemIndex in 0 until rollingItemCount) {
            val rollingItemView = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
            }

            val rollingItemLp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = DensityUtils.dp2px(8)
            }

            for (rollingIndex in 0..1) {
                // Entry index for slot 0 or 1 of the page, e.g. page 2 slot 1 is entry 5; the
                // break stops the last page of an odd list after one entry.
                val dataIndex = rollingItemIndex * 2 + rollingIndex
                //滚动数据已添加完
                if (dataIndex >= itemCount) {
                    break
                }
                val itemLayoutBiding = ItemRollingInfoBinding.inflate(layoutInflater)
                itemLayoutBiding.item = result.broadcastList?.get(dataIndex)
                rollingItemView.addView(itemLayoutBiding.root, rollingItemLp)
            }
            mDatabind.vfRollingInfo.addView(rollingItemView)
        }
        mDatabind.vfRollingInfo.startFlipping()
    }

    /**
     * The lookup bubble shows until the guide key is saved; a pending task tip shows
     * lavTaskTakeAward and hides the bubble even when the guide is unseen.
     */
    private fun updateTaskGuide() {
        if (isPageInvalid()) return
        // 新手引导气泡
        if (!SpHelper.getBoolean("KEY_ANSWER_TASK_GUIDE", false)) {
            mDatabind.lavTaskLookup.visible()
        }
        // 新任务可领取指示
        if (homeResult?.is_task_tip == true) {
            mDatabind.lavTaskTakeAward.visible()
            mDatabind.lavTaskLookup.gone()
        } else {
            mDatabind.lavTaskTakeAward.gone()
        }
    }

    private fun initEvents() {
        // 音效开关
        mDatabind.includeHomeTopBar.ivSwitchBg.clickWithTrigger {
            // Flips the saved flag, which defaults to on, e.g. the first tap with nothing saved
            // writes false and stops TaskManager.
            val isMusicOpen = !SpHelper.getBoolean("KEY_OPEN_ANSWER_MUSIC", true)
            SpHelper.putBoolean("KEY_OPEN_ANSWER_MUSIC", isMusicOpen)
            setMusicIcon(isMusicOpen)
        }
        // 规则
        mDatabind.includeHomeTopBar.stvRule.clickWithTrigger {
            val linkStr = homeResult?.ctivity_rules_link
            if (!TextUtils.isEmpty(linkStr)) {
                val intent = Intent(context, WebActivity::class.java)
                val bundle: Bundle = bundleOf(
                    "web_url" to linkStr,
                    "web_titlebar_bg_is_alpha" to true
                )
                intent.putExtras(bundle)
                startActivity(intent)
            } else {
                ToastHelper.showToast("暂无链接")
            }
        }
        // The start button marks the status-3 result as shown and then runs tryShowResultDialog.
        mDatabind.btnStart.setOnClickListener { onThirdResultClick(it) }
        // A pull reloads, and onRefreshLayout also schedules the spinner fallback.
        mDatabind.swipeRefresh.setOnRefreshListener {
            onRefreshLayout()
        }

        // 钱包
        mDatabind.includeHomeTopBar.toTxIv.clickWithTrigger {
            // needRefresh makes the return from the wallet reload the data.
            needRefresh = true
            Analytics.getInstance().onEvent(AppConfig.appContext, "43_cdyb_mdsj")
            BaseReplaceFragmentActivity.startFragment(
                UserWalletFragment(),
                activity
            )
        }
        // 提现按钮
        mDatabind.lavUnWithdraw.clickWithTrigger {
            Analytics.getInstance().onEvent(AppConfig.appContext, "qytxpopup_show")
            // Opens the result dialog as type 0 from data already held, without a new request.
            showChallengeResult(0)
        }

        mDatabind.lavTask.clickWithTrigger {
            // The first tap saves the guide as seen and hides the bubble for good.
            if (!SpHelper.getBoolean("KEY_ANSWER_TASK_GUIDE", false)) {
                SpHelper.putBoolean("KEY_ANSWER_TASK_GUIDE", true)
                mDatabind.lavTaskLookup.gone()
            }
            Analytics.getInstance().onEvent(AppConfig.appContext, "44_cdyb_mdsj")
            showGameTaskDialog()
        }
    }

    /**
     * Setting the flag first makes handleDialogState skip the status-3 branch, so status 1 still
     * opens its flow and every other status runs the fly animation.
     */
    private fun onThirdResultClick(view: View) {
        if (!ClickUtils.isClickAllowed()) return
        SpHelper.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
        Analytics.getInstance().onEvent(AppConfig.appContext, "46_cdyb_mdsj")
        tryShowResultDialog()
    }

    /**
     * Built once with its own builder, sliding from the bottom and not closed by back. Its four
     * callbacks: continue the challenge, open the wallet with a later reload, reload and show the
     * sign reward when told to, and load sign-in info.
     */
    private fun showGameTaskDialog() {
        if (activity == null) return
        if (gameTaskPopup == null) {
            val builder = XPopup.Builder(requireContext())
            gameTaskPopup =
                GameTaskDialog(
                    requireActivity(),
                    mViewModel,
                    {
                        Analytics.getInstance().onEvent(AppConfig.appContext, "cgtasklist_cgbutton_click")
                        SpHelper.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
                        tryShowResultDialog()
                    },
                    {
                        needRefresh = true
                        BaseReplaceFragmentActivity.startFragment(
                            UserWalletFragment(),
                            activity
                        )
                    },
                    {
                        refreshData()
                        if (it) {
                            showSignReward(mDatabind.coinTargetView)
                        }
                    },
                    {
                        mViewModel.loadSignInInfo()
                    })
            builder
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .dismissOnBackPressed(false)
                .hasShadowBg(true)
                .maxWidth(ScreenUtils.getScreenWidth(context))
                .asCustom(gameTaskPopup!!)
        }
        gameTaskPopup?.show()
    }

    /**
     * Built once and reused for later rank clicks.
     */
    private fun showRankDialog() {
        if (activity == null) return
        if (rankPopup == null) {
            val builder: XPopup.Builder = newPopupBuilder()
            builder.maxWidth(ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(40))
            rankPopup =
                RankDialog(requireActivity(), mViewModel)
                    .also { builder.asCustom(it) }
        }
        rankPopup?.show()
    }

    /**
     * Every reload goes through here, and its answer arrives through the homeLiveData observer.
     */
    private fun refreshData() {
        mViewModel.loadHomeData()
    }

    /**
     * The 4-second post stops the spinner even if no answer arrives; a normal answer stops it
     * earlier in the observer.
     */
    private fun onRefreshLayout() {
        mDatabind.root.postDelayed({
            onRefreshDone()
        }, 4000)
        refreshData()
    }

    /**
     * Runs the dialog flow first and starts the fly animation only when none was triggered.
     */
    fun tryShowResultDialog() {
        if (!handleDialogState()) {
            showFlyAnim(mDatabind.includeHomeTopBar.energyIcon)
        }
    }

    /**
     * Set as the binding's handler in initData; inner so it can reach showRankDialog, and
     * throttled by ClickUtils.isValidAction.
     */
    inner class RankClickHandler {
        fun onRankClick() {
            if (!ClickUtils.isValidAction()) {
                return
            }
            Analytics.getInstance().onEvent(AppConfig.appContext, "45_cdyb_mdsj")
            showRankDialog()
        }
    }
}
