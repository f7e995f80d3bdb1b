/*
 * Runs a lottery wheel screen where each spin follows a watched reward ad, and some prizes can be
 * doubled by a further ad. The view model's pageBean sets the draw button to a countdown, ready or
 * exhausted state. A finished ad arrives as an AwardEvent or AdEvent on the EventBus and triggers
 * drawLottery; the result spins the wheel, and when the spin ends the prize dialog opens. The
 * dialog's callbacks submit the prize, open a retain dialog or request a doubling ad, and the
 * awardResult observer then applies the outcome by jp_pos. The lotteryResult field carries the
 * current prize through all of these steps.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.NativeAdPresenter
import com.garrilix.ad.msdk.presenter.RewardAdPresenter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.FragmentAnswerLotteryBinding
import com.garrilix.answer.mvvm.ui.dialog.AnswerLotteryGoldDialog
import com.garrilix.answer.mvvm.ui.dialog.AnswerLotteryPdRetainDialog
import com.garrilix.answer.mvvm.ui.dialog.AnswerLotteryRetainDialog
import com.garrilix.answer.mvvm.viewmodel.AnswerLotteryViewModel
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.ccy.AnswerLotteryPageBean
import com.garrilix.common.bean.ccy.AnswerLotteryResultBean
import com.garrilix.common.event.AdEvent
import com.garrilix.common.event.AdPosition
import com.garrilix.common.event.AwardEvent
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.SwitchUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.common.widget.wheelsurfview.RotateListener
import com.garrilix.mvvm.base.BaseDbFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.Analytics
import unnamed.RewardAdCallback
import unnamed.RewardAdRequest
import unnamed.SpHelper
import unnamed.StatusBarPadder
import unnamed.StatusBarUtils

/**
 * 答题抽奖界面
 */
class AnswerLotteryFragment:BaseDbFragment<AnswerLotteryViewModel,FragmentAnswerLotteryBinding>(),RotateListener{

    /**
     * The prize dialog last opened, kept so showAwardDialog can dismiss it before opening a new
     * one.
     */
    private var awardDialog: BasePopupView? = null
    /**
     * Result of the latest draw; the dialog callbacks, the awardResult observer and the
     * DOUBLE_REWARD event all read jp_pos, jp_str, is_double and energy from it, and doubleEnergy
     * changes it in place.
     */
    private var lotteryResult: AnswerLotteryResultBean? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Latest page data; onLotteryClick reads is_not_skip_ad from it, and it stays null until the
     * first non-null page arrives.
     */
    private var pageBean: AnswerLotteryPageBean? = null
    /**
     * Length in seconds of the running countdown, or -1 when none runs; showPageView compares it
     * with cd_time so repeated loads with an unchanged value do not restart the timer.
     */
    private var cdTime: Int = -1

    private fun loadPageData() {
        mViewModel.loadPageData()
    }

    /**
     * 展示信息流广告
     */
    private fun showNativeAd() {
        // VIP users get no native ad; for everyone else this runs from onResume, so a new ad is
        // requested each time the screen resumes.
        if (AppConfig.isVip()) return
        val nativeAdPresenter = NativeAdPresenter(mActivity)
        nativeAdPresenter.setAdSlot(1, "抽奖赢道具")
        nativeAdPresenter.show(mDatabind.adContainer, mActivity)
    }

    /**
     * 能量翻倍
     */
    private fun doubleEnergy() {
        lotteryResult?.run {
            // Doubling applies once: is_double is cleared before energy is multiplied, so 5
            // becomes 10, and the reopened dialog sees is_double 0, so its callbacks no longer
            // lead to the retain dialog or the doubling ad.
            if(is_double == 1) {
                is_double = 0
                energy *= 2
                showAwardDialog()
            }
        }
    }

    /**
     * 奖励翻倍挽留弹窗
     */
    private fun showRetainDialog() {
        // The first callback does nothing; the second requests the doubling ad, whose completion
        // is handled in onEvent under DOUBLE_REWARD.
        val dialog = AnswerLotteryRetainDialog(
            mActivity,
            {},
            {
                requestRewardAd(AdPosition.DOUBLE_REWARD)
            }
        )
        // The dialog can only be closed through its own buttons, because back presses and outside
        // touches are ignored.
        XPopup.Builder(mActivity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(dialog)
        dialog.show()

    }

    /**
     * Shows an ad tagged with position; onEvent uses that tag to tell the LOTTERY_START and
     * DOUBLE_REWARD cases apart when the award event arrives.
     */
    private fun requestRewardAd(position: Int) {
        val bestInterFullRewardAdPresenter = BestInterFullRewardAdPresenter.getInstance(mActivity)
        val request = RewardAdRequest(mActivity, 5000)
        request.callback = null
        request.setParams(position, "", "")
        bestInterFullRewardAdPresenter.showAd(mActivity, request.build(), RewardAdCallback(request))
    }

    /**
     * Shows content as a left-aligned custom toast; it is used after a jp_pos 2 prize is applied.
     */
    private fun showTipView(content: String) {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.view_toast_tips, null)
        val textView = view.findViewById<TextView>(R.id.textView)
        textView?.run {
            text = content
            gravity = Gravity.LEFT
        }
        ToastUtils.showView(mActivity, view)
    }

    /**
     * 抽奖结果处理
     */
    private fun handleLotteryResult(bean: AnswerLotteryResultBean?) {
        lotteryResult = bean
        bean?.run {
            // For jp_pos 8, 4 and 6 the received energy is replaced by 5, 1 and 10; any other
            // position keeps the value as received.
            when (this.jp_pos) {
                8 -> energy = 5
                4 -> energy = 1
                6 -> energy = 10
            }
            // Spins to jp_pos; when the animation ends, rotateEnd opens the prize dialog for the
            // result stored above.
            mDatabind.wheelView.startRotate(this.jp_pos)
        }

    }

    /**
     * jp_pos 为 7 时的挽留弹窗
     */
    private fun showPdRetainDialog() {
        // The first callback does nothing; the second reopens the prize dialog for the same
        // result.
        val dialog = AnswerLotteryPdRetainDialog(
            mActivity,
            0,
            {},
            {
                showAwardDialog()
            }
        )
        XPopup.Builder(mActivity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(dialog)
        dialog.show()
    }

    /**
     * 数据展示
     */
    @SuppressLint("SetTextI18n")
    private fun showPageView(bean: AnswerLotteryPageBean?) {
        // A null page ends the screen with a failure toast.
        if (bean == null) {
            ToastUtils.showText("获取数据失败！")
            goBack()
            return
        }
        pageBean = bean
        mViewModel.surplusCountText.value = "(${bean.cj_surplus_count}次)"
        mViewModel.surplusTipText.value = "今日还剩余${bean.cj_surplus_count}次机会"
        // There are three states: cd_time above 0 with draws left disables the button and counts
        // down; cd_time 0 with draws left enables the button; anything else, such as 0 draws left,
        // disables the button with the come-back-tomorrow text.
        if (bean.cd_time > 0 && bean.cj_surplus_count > 0) {
            mDatabind.btnLottery.isEnabled = false
            mDatabind.btnLottery.setBackgroundResource(R.mipmap.answer_lottery_btn_none)
            mDatabind.ivVideoIcon.setImageResource(R.mipmap.answer_lottery_icon_video_gray)
            mDatabind.cardLottery.strokeColor = Color.parseColor("#838080")
            // Only a changed cd_time starts a new timer; two loads that both return 30 leave the
            // first 30-second timer running.
            if (cdTime != bean.cd_time) {
                cdTime = bean.cd_time
                countDownTimer?.cancel()
                // The timer ticks every second for cdTime seconds; with cdTime 30, a tick at 29400
                // ms left shows 29 because of integer division.
                countDownTimer = object : CountDownTimer(cdTime * 1000L, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        if (isInvalid)
                            return
                        mViewModel.btnText.value = "${(millisUntilFinished / 1000).toInt()}s后可抽"
                    }

                    // Resetting cdTime to -1 lets the next load start a fresh timer even if it
                    // returns the same cd_time, and the reload after 300 ms fetches the new state.
                    override fun onFinish() {
                        countDownTimer?.cancel()
                        cdTime = -1
                        GlobalScope.launch {
                            delay(300)
                            loadPageData()
                        }
                    }

                }
                countDownTimer?.start()
            }

        } else if ( bean.cd_time== 0 && bean.cj_surplus_count > 0) {
            // Clearing cdTime and stopping the timer lets a later positive cd_time start a new
            // countdown.
            cdTime = -1
            countDownTimer?.cancel()
            mDatabind.btnLottery.isEnabled = true
            mDatabind.btnLottery.setBackgroundResource(R.mipmap.answer_lottery_btn)
            mDatabind.ivVideoIcon.setImageResource(R.mipmap.answer_lottery_icon_video_yellow)
            mDatabind.cardLottery.strokeColor = Color.parseColor("#AA6929")
            mViewModel.btnText.value = "看视频抽奖励"

        } else {
            // This branch covers no draws left and any other combination, such as a negative
            // cd_time; stopping the timer keeps its onFinish from reloading the page.
            countDownTimer?.cancel()
            mDatabind.btnLottery.isEnabled = false
            mDatabind.btnLottery.setBackgroundResource(R.mipmap.answer_lottery_btn_none)
            mDatabind.ivVideoIcon.setImageResource(R.mipmap.answer_lottery_icon_video_gray)
            mDatabind.cardLottery.strokeColor = Color.parseColor("#838080")
            mViewModel.btnText.value = "明日再来"
        }

    }

    /**
     * 显示奖励信息
     */
    private fun showAwardDialog() {
        if (isInvalid)
            return
        lotteryResult?.run {
            // Only one prize dialog is kept, so a showing one is dismissed before its replacement.
            if (awardDialog != null && awardDialog!!.isShow) {
                awardDialog?.dismiss()
            }
            // Of the three callbacks, each first checks for a prize that can still be doubled
            // (is_double 1 with jp_pos 4, 6 or 8), which leads to the retain dialog or the
            // doubling ad.
            val dialog = AnswerLotteryGoldDialog(
                mActivity,
                this,
                {
                    if (is_double == 1 && (this.jp_pos == 4 ||  this.jp_pos == 6 ||  this.jp_pos == 8)) {
                        showRetainDialog()
                    } else {
                        // In the first callback, jp_pos 2 and 7 are submitted with jp_str and
                        // is_double, and jp_pos 1 leaves the screen unless the stored guide flag
                        // is true; other positions do nothing.
                        if (this.jp_pos == 2) {
                            mViewModel.submitLottery(this.jp_str, this.is_double.toString())
                        } else if (this.jp_pos == 1) {
                            if (!SpHelper.getBoolean("KEY_ANSWER_LOTTERY_FAST_PASS_GUIDE", false)) {
                                goBack()
                            }
                        } else if ( this.jp_pos== 7) {
                            mViewModel.submitLottery(this.jp_str, this.is_double.toString())
                        }
                    }
                },
                {
                    // The second callback opens the matching retain dialog for a doublable prize
                    // or for jp_pos 7.
                    if (is_double == 1 && (this.jp_pos == 4 ||  this.jp_pos == 6 ||  this.jp_pos == 8)) {
                        showRetainDialog()
                    } else if ( this.jp_pos== 7) {
                        showPdRetainDialog()
                    }
                },
                {
                    // The third callback skips the retain dialog and requests the doubling ad
                    // directly, but jp_pos 7 still gets its retain dialog.
                    if (is_double == 1 && (this.jp_pos == 4 ||  this.jp_pos == 6 ||  this.jp_pos == 8)) {
                        requestRewardAd(AdPosition.DOUBLE_REWARD)
                    } else if ( this.jp_pos== 7) {
                        showPdRetainDialog()
                    }

                }
            )
            XPopup.Builder(mActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
            awardDialog = dialog
            dialog.show()
        }

    }

    /**
     * 错误处理
     */
    private fun handleRequestError(model: RequestFailModel) {
        // Any failed request shows its message and then leaves the screen.
        ToastUtils.showText(model.errMsg)
        goBack()
    }

    /**
     * 显示激励广告
     */
    private fun showRewardAd(code: Int) {
        // Shows an ad under code; onAdEvent reacts to an AdEvent with code 1052, which is the code
        // onLotteryClick passes here.
        val rewardAdPresenter = RewardAdPresenter.getInstance(mActivity)
        rewardAdPresenter.showReward(mActivity, code)
    }

    override fun createObserver() {
        mViewModel.run {
            // Inside mViewModel.run, pageBean is the view model's LiveData, not the fragment field
            // of the same name that showPageView sets.
            pageBean.observe(viewLifecycleOwner, Observer { bean: AnswerLotteryPageBean? ->
                showPageView(bean)
            })
            requestError.observe(viewLifecycleOwner, Observer { model: RequestFailModel ->
                handleRequestError(model)
            })
            // Each draw result spins the wheel, and the page is reloaded after 300 ms so the shown
            // count and cooldown are refreshed.
            lotteryResult.observe(viewLifecycleOwner, Observer { bean: AnswerLotteryResultBean? ->
                handleLotteryResult(bean)
                GlobalScope.launch {
                    delay(300)
                    loadPageData()
                }
            })
            // Applies a submitted prize by jp_pos: 2 shows a tip, 4, 6 and 8 double the energy if
            // that is still allowed, and 7 leaves the screen.
            awardResult.observe(viewLifecycleOwner, Observer {
                if (isInvalid)
                    return@Observer
                // The fragment qualifier is needed because inside mViewModel.run the bare name
                // lotteryResult refers to the view model's LiveData.
                this@AnswerLotteryFragment.lotteryResult?.run {
                    when (jp_pos) {
                        2 -> {
                            showTipView("时间加速包已生效，系统能量恢复时\n间提升1倍。")
                        }

                        4, 6, 8 -> {
                            doubleEnergy()
                        }

                        7 -> {
                            goBack()
                        }
                    }
                }
                // jp_pos 7 gets no reload because that case has already called goBack.
                if (this@AnswerLotteryFragment.lotteryResult?.jp_pos != 7) {
                    GlobalScope.launch {
                        delay(300)
                        loadPageData()
                    }
                }
            })

        }
    }

    override fun initData() {
        loadPageData()
    }


    override fun initView(savedInstanceState: Bundle?) {
        activity?.run {
            StatusBarUtils.setTransparent(this)
            StatusBarPadder.applyStatusBarHeight(mDatabind.flTranslucent, StatusBarUtils.getStatusBarHeight(this))
            // Only obtains the presenter here; showRewardAd calls getInstance again when it needs
            // it.
            RewardAdPresenter.getInstance(this)
        }

        mDatabind.run {
            viewModel = mViewModel
            lifecycleOwner = this@AnswerLotteryFragment
            // The fragment is the wheel's RotateListener, so the end of each spin leads to
            // rotateEnd and the prize dialog.
            wheelView.setRotateListener(this@AnswerLotteryFragment)
            btnLottery.setOnClickListener { onLotteryClick() }
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_answer_lottery
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy; onEvent and onAdEvent both return early
        // when isInvalid is true.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further onTick and onFinish calls once the fragment is destroyed.
        countDownTimer?.run { cancel() }
        countDownTimer = null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(awardEvent: AwardEvent?) {
        if (isInvalid) return
        awardEvent?.run {
            // Only type 5000 events are handled; the ad position separates a doubling ad, which
            // submits the stored result, from a draw ad, which starts the draw.
            if (this.type == 5000) {
                if (this.adPosition == AdPosition.DOUBLE_REWARD) {
                    lotteryResult?.run {
                        mViewModel.submitLottery(this.jp_str, this.is_double.toString())
                    }
                } else if (this.adPosition == AdPosition.LOTTERY_START) {
                    // The button is disabled right away so it cannot be pressed again while
                    // drawLottery runs.
                    mDatabind.btnLottery.isEnabled = false
                    mDatabind.btnLottery.setBackgroundResource(R.mipmap.answer_lottery_btn_none)
                    mDatabind.ivVideoIcon.setImageResource(R.mipmap.answer_lottery_icon_video_gray)
                    mDatabind.cardLottery.strokeColor = Color.parseColor("#838080")
                    mViewModel.btnText.value = "看视频抽奖励"
                    mViewModel.drawLottery()
                }

            }
        }

    }

    override fun onResume() {
        super.onResume()
        showNativeAd()
    }

    /**
     * Left empty because only the end of the spin is used.
     */
    override fun rotateBefore(view: ImageView?) {

    }

    override fun rotating(valueAnimator: ValueAnimator?) {

    }

    /**
     * position and des are ignored; the dialog uses the stored lotteryResult instead.
     */
    override fun rotateEnd(position: Int, des: String?) {
        showAwardDialog()
    }

    /**
     * Leaves through the activity's back handling; it is used on load failure, on request errors,
     * after jp_pos 7 and for jp_pos 1 when the guide flag is false.
     */
    fun goBack() {
        mActivity.onBackPressed()
    }

    /**
     * 抽奖点击
     */
    fun onLotteryClick() {
        // Guarded by ClickUtils.isClickAllowed with the key clickLottery and 1000; when the check
        // returns false nothing happens, and the analytics event is not sent either.
        if (ClickUtils.isClickAllowed("clickLottery", 1000)) {
            val isLotteryAfterEnable = SwitchUtils.isOn("cgmccjkqpsp")
            // With is_not_skip_ad true and the switch on, the ad goes through showRewardAd(1052)
            // and its completion is handled in onAdEvent; otherwise it goes through
            // requestRewardAd and is handled in onEvent under LOTTERY_START.
            if (pageBean?.is_not_skip_ad == true && isLotteryAfterEnable)
                showRewardAd(1052)
            else
                requestRewardAd(AdPosition.LOTTERY_START)
            Analytics.getInstance().onEvent(activity, "lotterypg_beginbutton_click")
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdEvent(event: AdEvent?) {
        if (isInvalid) return
        // Performs the same button reset and draw as the LOTTERY_START branch of onEvent, for the
        // ad started by showRewardAd(1052).
        if (event?.code == 1052) {
            //抽奖前看广告
            mDatabind.btnLottery.isEnabled = false
            mDatabind.btnLottery.setBackgroundResource(R.mipmap.answer_lottery_btn_none)
            mDatabind.ivVideoIcon.setImageResource(R.mipmap.answer_lottery_icon_video_gray)
            mDatabind.cardLottery.strokeColor = Color.parseColor("#838080")
            mViewModel.btnText.value = "看视频抽奖励"
            mViewModel.drawLottery()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
