/*
 * Creates NewHomeStepPresenter, returns its root view, and feeds it step-counter readings while
 * resumed and charge-state changes while the view lives. Most of the work arrives over EventBus:
 * task buttons, header rewards, red-packet withdrawals, sign-in and guide events. Each one either
 * asks the presenter for a reward or a reload, or opens a dialog or page. Granted gold comes back
 * through onGoldResult, which stores it, announces it and reloads. The guide's steps (gold, double
 * red packet, challenge, random withdrawal) are chained through GuideHomeHelper, each dialog's
 * close calling into the next step.
 */
package com.garrilix.walk.home.fragment

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.garrilix.ad.msdk.presenter.RewardSingleNewPresenter
import com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment
import com.garrilix.cddn.signin.SignInHelper
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.dialog.FinishTaskDialog
import com.garrilix.common.bean.walk.EventTaskClick
import com.garrilix.common.bean.walk.GetTaskListEvent
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MoneyWithDrawEvent
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.event.GoldEvent
import com.garrilix.common.event.GoldSource
import com.garrilix.common.event.ProceedEvent
import com.garrilix.common.event.ShowGuideEvent
import com.garrilix.common.event.ShowGuideOtherEvent
import com.garrilix.common.event.SignInEvent
import com.garrilix.common.event.AdPosition
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.app.appViewModel
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.dialog.ChargeRewardHintDialog
import com.garrilix.walk.dialog.HomeFloatDialog
import com.garrilix.walk.dialog.RedHomeDialog
import com.garrilix.walk.guide.GuideHomeHelper
import com.garrilix.walk.home.activity.WallpaperListActivity
import com.garrilix.walk.home.presenter.HomeRandomTxHelper
import com.garrilix.walk.home.presenter.HongBaoTxPresenter
import com.garrilix.walk.home.presenter.NewHomeStepPresenter
import com.garrilix.walk.redenveloprain.activity.RedHomeActivity
import com.garrilix.walk.utils.GoldDialogUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.ralrolio.common_business.ninelottery.ui.NineLotteryFragment
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryAnimDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfigHolder
import unnamed.GoldListener
import unnamed.HomeView
import unnamed.SpHelper

/**
 * The walk and charge home page, HomeActivity's first tab: it builds the page's presenter (which
 * builds the page), reports the device's step counter to it, and answers the page as its host,
 * showing the gold it is granted.
 */
class NewHomeStepFragment : Fragment(), HomeView, GoldListener, SensorEventListener {

    private var presenter: NewHomeStepPresenter? = null

    /**
     * Looked up on each use through requireContext, and read only in onResume and onPause.
     */
    private val sensors: SensorManager
        get() = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val presenter = NewHomeStepPresenter(requireActivity(), this, this, this)
        this.presenter = presenter
        presenter.restoreState(savedInstanceState)
        return presenter.getRootView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Registered together with EventBus, and both are undone in onDestroy.
        HomeRandomTxHelper.getInstance().registerLaunchers(requireActivity(), this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        HomeRandomTxHelper.getInstance().unregisterEvents()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The backend counts charging time while a charger is plugged in.
        appViewModel.chargeState.observe(viewLifecycleOwner) { presenter?.changeStatus() }
    }

    /**
     * A task button: a done task's gold is claimed; any other task is reported, then opened. The
     * battery card's idle box collects the charging gold waiting, or says how to earn it when
     * none waits; its one-tap button collects one share.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskButtonClick(event: EventTaskClick) {
        // Example: can_reward_gold 3 requests reward type 1, while 0 or no value yet opens the
        // hint dialog, whose callback does nothing. yjsd always requests type 0 without checking
        // the waiting gold.
        when (event.type) {
            "power_reward_btn" -> if ((NewHomeStepPresenter.chargeRewardLiveData.value?.can_reward_gold ?: 0) > 0) {
                presenter?.requestReward("1")
            } else {
                XPopup.Builder(requireActivity()).asCustom(ChargeRewardHintDialog(requireActivity()) {}).show()
            }
            "yjsd" -> presenter?.requestReward("0")
        }
        // These button events carry no task, so they stop here. An event with both a type and a
        // task does both.
        val task = event.task ?: return
        if (task.status == 1) {
            presenter?.receiveTaskReward(task.task_id)
        } else {
            presenter?.reportTask(task)
        }
    }

    /** A header reward: the steps' gold, or a header task's red packet; the gold comes back to onGoldResult. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onYunDongEvent(event: YunDongEvent) {
        // Any position other than POSITION_STEP is taken as a header task and uses event.taskId.
        if (event.position == YunDongEvent.POSITION_STEP) presenter?.refreshGoldTask() else presenter?.requestCoinTask(event.taskId)
    }

    /** The header's lucky red packet: after its reward video, its gold comes back to onGoldResult. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdPosition(event: AdPosition) {
        // Other positions are left to other subscribers.
        if (event.position != AdPosition.REDPACKET_LIMIT) return
        // The reward is requested only when the ad calls success.
        RewardSingleNewPresenter.get(requireActivity()).show(requireActivity(), event.position, object : RewardSingleNewPresenter.SuccessCallback {
            override fun success() {
                presenter?.requestShouQiReward(event.key)
            }
        })
    }

    /** The header's red-packet withdrawal under way. */
    private var hongBaoTx: HongBaoTxPresenter? = null

    /** The header's red-packet withdrawal: its money goes out; code 0 asks for the phone check. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoneyWithDrawEvent(event: MoneyWithDrawEvent) {
        // lateinit lets the callback refer to the presenter it is passed to; withdraw is assigned
        // before loadWithdrawInfo runs.
        lateinit var withdraw: HongBaoTxPresenter
        withdraw = HongBaoTxPresenter(requireActivity()) { code -> if (code == 0) withdraw.yiDunVerifyPhone() }
        // Kept so that onUserVerityEvent can resume this withdrawal; each new event replaces the
        // previous one.
        hongBaoTx = withdraw
        withdraw.loadWithdrawInfo()
    }

    /** The SMS page the red-packet withdrawal opened verified the phone: the withdrawal goes on. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent) {
        // Both a success and the HongBaoTxPresenter position are needed. With no withdrawal
        // started, hongBaoTx is null and nothing happens.
        if (event.isSuccess() && event.position == "HongBaoTxPresenter") hongBaoTx?.onPhoneVerified()
    }

    /** A header red packet was paid: the page reloads with the tasks' new cooldowns. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetTaskListEvent(event: GetTaskListEvent) {
        // Every GetTaskListEvent reloads, whatever it holds.
        presenter?.loadPageData()
    }

    /** The red-packet withdrawal's success popup closed: the page reloads with the new balance. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeEvent(event: RefreshHomeEvent) {
        // Both the flag and the home-main position must match.
        if (event.refresh && event.position == RefreshHomeEvent.POSITION_HOME_MAIN) presenter?.loadPageData()
    }

    /** A sign-in succeeded: the page reloads, its sign task ready to claim. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignIn(event: SignInEvent) {
        // A failed sign-in changes nothing.
        if (event.isSuccess) presenter?.loadPageData()
    }

    /** Back on the page: the step counter is listened to. */
    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        // A device without a step counter gets null here, and nothing is registered.
        sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)?.let { sensors.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL) }
    }

    override fun onPause() {
        // Only the sensor stops here; the presenter is not paused.
        sensors.unregisterListener(this)
        super.onPause()
    }

    /** The step counter's count (steps since the device started) goes to the backend. */
    override fun onSensorChanged(event: SensorEvent) {
        // values[0] is a float, and toInt truncates it: 8532.0 becomes 8532.
        presenter?.loadFlowCount(event.values[0].toInt())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onDestroyView() {
        // The presenter is torn down with the view, while EventBus stays registered until
        // onDestroy.
        presenter?.onDestroy()
        super.onDestroyView()
    }

    /** HomeActivity selected this tab. */
    fun onTabSelected() {
        // HomeActivity calls this after commitNow has shown this page.
        presenter?.onPageShown()
    }

    /** HomeActivity left this tab. */
    fun onTabUnselected() {
        presenter?.onPageHidden()
    }

    /**
     * A task was opened (reported to the backend): the page reloads to show its new state, and
     * the task's page opens by its type.
     */
    fun handleTaskRule(task: HomeTask.DataBean.ListBean?) {
        // The reload runs first for every type, including unknown types that open nothing.
        presenter?.loadPageData()
        when (task?.type) {
            "sign" -> SignInHelper.getInstance().start(requireActivity(), false, null)
            "lottery" -> BaseReplaceFragmentActivity.startFragment(NineLotteryFragment(), activity)
            "zfb_lottery" -> XPopup.Builder(requireActivity()).asCustom(NineLotteryAnimDialog(requireActivity())).show()
            "redrain" -> XPopup.Builder(requireActivity()).asCustom(RedHomeDialog(requireActivity()) {
                startActivity(Intent(requireContext(), RedHomeActivity::class.java))
            }).show()
            "answer" -> BaseReplaceFragmentActivity.startFragment(AnswerHomeFragment(), activity)
            // The walk has no page: the popup tells its state and offers its reward, which the backend pays once the steps are walked.
            "walk" -> {
                // lateinit lets the dialog's callback dismiss the popup that show() returns; the
                // reward is claimed after the dismiss.
                lateinit var popup: BasePopupView
                // task!! cannot fail here, because a null task has a null type and never matches
                // walk.
                popup = XPopup.Builder(requireActivity()).asCustom(FinishTaskDialog(requireActivity(), task!!.status) {
                    popup.dismiss()
                    presenter?.receiveTaskReward(task.task_id)
                }).show()
            }
        }
    }

    /** A payment withdrawal finished. */
    fun handleWithdrawResult(success: Boolean, result: WithdrawResult?) {}

    override fun showGoldDialog(gold: String?, isSign: Boolean) {
        // No dialog is shown when the fragment is detached and has no activity.
        GoldDialogUtils.show(activity ?: return, "恭喜获得${gold}金币")
    }

    override fun onGoldReceived(gold: String?) = showGoldDialog(gold, false)

    /** Granted gold: the stored gold follows the backend, the headers reread it, the user is told. */
    override fun onGoldResult(bean: GoldBean?, from: String?) {
        // A null bean does nothing. The gold is stored before GoldUpdateEvent is posted, so
        // listeners reading KEY_USER_GOLD see the new value, and the reload comes last.
        if (bean == null) return
        SpHelper.putString("KEY_USER_GOLD", bean.user_gold)
        EventBus.getDefault().post(GoldUpdateEvent())
        showGoldDialog(bean.gold, false)
        presenter?.loadPageData()
    }

    override fun onError(msg: String?) = ToastHelper.show(msg)

    /** The old home page's forms, answered as the new page's. */
    override fun updateGold(gold: String?) = onGoldReceived(gold)

    /**
     * Header tasks take the same path as task clicks, so only the cash-daily type does anything.
     */
    override fun onHeaderTask(task: MainHeaderTaskBean?) = onTaskClick(task)

    override fun onFloatingWidgetClick() = onFloatClick()

    override fun onToolImageClick() = onFloatStop()

    override fun onMainAction() {}

    override fun onMoreData() {}

    /** A header task: the cash-daily one opens its random withdrawal; a payout reloads the page. */
    override fun onTaskClick(task: MainHeaderTaskBean?) {
        // Other types and null do nothing here; the callback reloads only when the withdrawal
        // reports 2.
        if (task?.type == "zfblxj") HomeRandomTxHelper.getInstance().showRandomTxDialog(activity, this, task) { if (it == 2) presenter?.loadPageData() }
    }

    /** The floating icon: the float task list. */
    override fun onFloatClick() {
        // Shown through the child fragment manager, so the dialog belongs to this page.
        HomeFloatDialog().show(childFragmentManager, "HomeFloatDialog")
    }

    /** The thousand-yuan challenge icon: the idiom quiz. */
    override fun onThousandsPassClick() = BaseReplaceFragmentActivity.startFragment(AnswerHomeFragment(), activity)

    /** The tool row: the wallpaper list. */
    override fun onFloatStop() {
        startActivity(Intent(requireContext(), WallpaperListActivity::class.java))
    }

    override fun onLoadComplete() {}

    override fun onWithdrawInfo(info: HomeWithdrawMoneyInfo) {}

    /** The page asks to be reloaded. */
    override fun onRefreshRequested() {
        // Uses the presenter's default arguments, unlike the old page's loadPageData(2).
        presenter?.loadPageData()
    }

    /** The limited-time challenge's page, opened by the guide's sign-up. */
    private val challengeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * The guide's new-user gold (or its double) was granted: once the user closed the gold dialog,
     * the double is offered where it is on, else the guide goes on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldEvent(event: GoldEvent) {
        // The reload starts before the dialog, so the page updates behind it.
        presenter?.loadPageData()
        // Taken before the dialog, so the close callback uses this same helper.
        val guide = GuideHomeHelper.getInstance(requireActivity())
        GoldDialogUtils.show(requireActivity(), "恭喜获得${event.gold}金币") {
            // Example: source NEWER_RED with nuser_double_red_packet 1 opens the double red
            // packet. Any other source, or any other flag value, moves on to the next guide
            // dialog.
            if (event.source == GoldSource.NEWER_RED && AppConfigHolder.config.nuser_double_red_packet == 1) {
                guide.showRedPacketFragment()
            } else {
                guide.proceedToNextDialog()
            }
        }
    }

    /** The guide reached the home page: the limited-time challenge is offered while the user may sign up. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProceedEvent(event: ProceedEvent) {
        // Both must hold: the guide is still to be shown, and bmCgStatus is exactly 1. A null
        // userData skips the offer.
        if (GuideHomeHelper.shouldShowGuide() && AppConfigHolder.config.userData?.bmCgStatus == 1) {
            GuideHomeHelper.getInstance(requireActivity()).showLimitedActivityDialog(challengeLauncher)
        }
    }

    /**
     * Both guide events lead to the same random-withdraw popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowGuideEvent(event: ShowGuideEvent) = showRandomTxGuide()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowGuideOtherEvent(event: ShowGuideOtherEvent) = showRandomTxGuide()

    /** The guide after the challenge: the random-withdraw popup, whose withdraw opens the header's cash-daily task. */
    private fun showRandomTxGuide() = GuideHomeHelper.getInstance(requireActivity()).showRandomTxDialog {
        // Only a result of 1 acts: it finds the first cash-daily task in the step view's user info
        // and opens it through onTaskClick. If none is found, onTaskClick gets null and does
        // nothing.
        if (it == 1) onTaskClick(presenter?.getStepView()?.getUserInfo()?.taskBeanList?.firstOrNull { task -> task.type == "zfblxj" })
    }
}
