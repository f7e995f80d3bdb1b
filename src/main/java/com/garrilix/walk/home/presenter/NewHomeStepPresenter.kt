/*
 * Connects the home step fragment to its view helper and a set of request models, each built with
 * this presenter or a gold listener as its callback. Public methods start requests, most keyed by
 * the user id; results come back through onSuccess and onFail. Those two methods pick a branch by
 * comparing the integer type against each model's type constant, then update the view, post
 * EventBus events or write preferences. Gold results from several models go to the shared
 * goldListener, most stamped with a type from 0 to 3 so the listener can tell sources apart.
 * onSuccess drops every result once the activity is finishing or destroyed.
 */
package com.garrilix.walk.home.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.BaiYuanTKEvent
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MainHeaderTaskBeanList
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.LoginEvent
import com.garrilix.common.event.YiDunResultEvent
import com.garrilix.common.event.WithdrawResultEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ToastUtils
import com.garrilix.walk.gold.model.ChargeRewardBean
import com.garrilix.walk.gold.model.NewHomeBatteryModel
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.home.model.NewHomeStepModel
import com.garrilix.walk.home.model.ShouQiViewModel
import com.garrilix.walk.home.model.TypeRequestModel
import com.garrilix.walk.home.model.EcpmReportModel
import com.garrilix.walk.home.model.CoinTaskModel
import com.garrilix.walk.home.model.SignRewardModel
import com.garrilix.walk.home.model.WithdrawInfoModel
import com.garrilix.walk.home.model.TaskListModel
import com.garrilix.walk.home.model.DeviceReportModel
import com.garrilix.walk.home.model.ExchangeModel
import com.garrilix.walk.home.model.TaskRewardModel
import com.garrilix.walk.home.model.TaskDataModel
import com.garrilix.walk.home.model.UserInfoModel
import com.garrilix.walk.home.model.PayModel
import com.garrilix.walk.home.model.CaptchaModel
import com.garrilix.walk.home.model.WalkDataModel
import com.garrilix.walk.home.model.BaiYuanModel
import com.garrilix.walk.home.model.GoldTaskModel
import com.garrilix.walk.home.view.NewHomeStepView
import com.garrilix.walk.utils.ActivityUtils
import com.garrilix.walk.utils.GoldDialogUtils
import org.greenrobot.eventbus.EventBus
import unnamed.Logger
import unnamed.ConfigHolder
import unnamed.ThreadUtils
import unnamed.HomeView
import unnamed.SpHelper
import unnamed.UiRunnable
import unnamed.RequestCallback
import unnamed.GoldListener
import unnamed.VerifyHelper
import unnamed.DataCallback
import unnamed.TaskClickListener
import unnamed.RtaListener
import unnamed.WithdrawListener
import unnamed.TimeCallback
import unnamed.LoginModel

class NewHomeStepPresenter(
    private val context: Activity,
    private val fragment: NewHomeStepFragment,
    listener: HomeView,
    private val goldListener: GoldListener
) : DataCallback<Any>, TaskClickListener, RtaListener, WithdrawListener {

    /**
     * Read once when the presenter is built, so every request below uses that value for the
     * presenter's lifetime.
     */
    private val uid = ConfigHolder.getInstance().getUserId()

    /**
     * Gets this presenter and the HomeView listener; nearly every view update in this class goes
     * through it.
     */
    private val stepView = NewHomeStepView(context, this, listener)
    private val rewardModel = SignRewardModel(this)
    private val taskDataModel = TaskDataModel(this)
    private val stepModel = NewHomeStepModel(this)
    private val walkDataModel = WalkDataModel(this)
    private val withdrawModel = WithdrawInfoModel(this)
    private val captchaModel = CaptchaModel(this)
    private val loginModel = LoginModel(this)
    private val exchangeModel = ExchangeModel(this)
    private val userInfoModel = UserInfoModel(this)
    private val baiYuanModel = BaiYuanModel(this)
    /**
     * Reports straight to goldListener, so its beans reach the listener without the type stamp the
     * wrapped models below add.
     */
    private val taskRewardModel = TaskRewardModel(goldListener)
    private val taskListModel = TaskListModel(this)
    private val payModel = PayModel(this)
    private val shouQiViewModel = ShouQiViewModel()

    /**
     * Filled by setTimeCallback and read only in onSuccess's time branch; while null, time results
     * are dropped.
     */
    private var timeCallback: TimeCallback<Long>? = null

    private var verifyHelper: VerifyHelper? = VerifyHelper(this)

    /**
     * ready, tag and position are only stored here and read back through their getters and
     * setters.
     */
    private var ready = false
    private var requesting = false
    private var tag: String = ""
    private var position = -1

    /**
     * Stamps type 0 on gold task results before handing them on; errors pass through unchanged.
     */
    private val goldRewardModel = GoldTaskModel(object : GoldListener {
        override fun onGoldResult(bean: GoldBean?, from: String?) {
            bean?.type = 0
            goldListener.onGoldResult(bean, from)
        }

        override fun onError(msg: String?) {
            goldListener.onError(msg)
        }
    })

    /**
     * Stamps type 1 on coin task results.
     */
    private val coinModel = CoinTaskModel(object : GoldListener {
        override fun onGoldResult(bean: GoldBean?, from: String?) {
            bean?.type = 1
            goldListener.onGoldResult(bean, from)
        }

        override fun onError(msg: String?) {
            goldListener.onError(msg)
        }

    })

    /**
     * Stamps type 2, the same value the device report model uses, so the listener cannot tell
     * these two sources apart by type.
     */
    private val ecpmReportModel = EcpmReportModel(object : GoldListener {

        override fun onGoldResult(bean: GoldBean?, from: String?) {
            bean?.type = 2
            goldListener.onGoldResult(bean, from)
        }

        override fun onError(msg: String?) {
            goldListener.onError(msg)
        }

    })

    private val deviceModel = DeviceReportModel(object : GoldListener {

        override fun onGoldResult(bean: GoldBean?, from: String?) {
            bean?.type = 2
            goldListener.onGoldResult(bean, from)
        }

        override fun onError(msg: String?) {
            goldListener.onError(msg)
        }

    })

    /**
     * Passes battery results on untouched, so the bean keeps whatever type it arrived with.
     */
    private val batteryModel = NewHomeBatteryModel(object : GoldListener {

        override fun onGoldResult(bean: GoldBean?, from: String?) {
            goldListener.onGoldResult(bean, from)
        }

        override fun onError(msg: String?) {
            goldListener.onError(msg)
        }

    })

    /**
     * Both observers use the fragment as lifecycle owner, so LiveData delivers only while the
     * fragment is at least started and removes them when it is destroyed. chargeRewardLiveData is
     * a companion value taken from NewHomeBatteryModel, so any presenter's battery requests reach
     * every observer.
     */
    init {
        shouQiViewModel.goldLiveData.observe(fragment) { bean ->
            handleGoldBean(bean)
        }

        chargeRewardLiveData.observe(fragment) { bean ->
            handleChargeReward(bean)
        }
    }

    /**
     * The bean is stamped 3 before the null check; a null bean becomes an onError call with an
     * empty message.
     */
    private fun handleGoldBean(bean: GoldBean?) {
        bean?.type = 3
        if (bean != null) {
            goldListener.onGoldResult(bean, "")
        } else {
            goldListener.onError("")
        }
    }

    /**
     * A null bean is ignored; otherwise the header is redrawn and the bean's fields are not read
     * here.
     */
    private fun handleChargeReward(bean: ChargeRewardBean?) {
        if (bean == null) return
        stepView.refreshHeader()
    }

    /**
     * Used by onSuccess to skip view work after the activity starts finishing or is destroyed.
     */
    private fun isActivityDead(): Boolean {
        return context.isFinishing || context.isDestroyed
    }

    fun refreshGoldTask() {
        goldRewardModel.refresh()
    }

    fun refreshView() {
        stepView.refreshHeader()
    }

    fun getTag(): String {
        return tag
    }

    /**
     * Step and walk failures return early; captcha, login and exchange failures post a failure
     * event with the message or an empty string. Failures of any other type, such as sign, task,
     * user info or withdraw info, are dropped without notice.
     */
    override fun onFail(errorMsg: String?, type: Int) {
        if (type == stepModel.stepType) {
            stepView.showLoadError(errorMsg)
            return
        }

        if (type == walkDataModel.walkType) {
            ToastUtils.show(errorMsg)
            return
        }

        if (type == captchaModel.captchaType) {
            EventBus.getDefault().post(YiDunResultEvent(false))
        } else if (type == loginModel.loginType) {
            EventBus.getDefault().post(LoginEvent(false).apply {
                msg = errorMsg ?: ""
            })
        } else if (type == exchangeModel.exchangeType) {
            EventBus.getDefault().post(WithdrawResultEvent().apply {
                result = false
                message = errorMsg ?: ""
            })
        }
    }

    /**
     * The requesting flag blocks overlapping verify runs. onRtaTarget and onRtaError clear it, so
     * a retry after an error runs again.
     */
    fun requestVerify() {
        if (requesting) {
            return
        }
        // Set before starting, so a second call made while the helper runs returns at the check
        // above.
        requesting = true
        verifyHelper?.start()
    }

    fun onDestroy() {
        stepView.destroy()
    }

    fun reportTask(task: HomeTask.DataBean.ListBean) {
        taskListModel.report(task)
    }

    override fun openTask(taskDetail: HomeTask.DataBean.ListBean?) {
        fragment.handleTaskRule(taskDetail)
    }

    fun loadPageData() {
        Logger.d("HomeStepView", "loadPageData--presenter")
        // The result comes back to onSuccess under stepType.
        stepModel.load(uid)
    }

    fun reportDeviceId(did: String) {
        deviceModel.report(uid, did)
    }

    fun setTimeCallback(cb: TimeCallback<Long>?) {
        timeCallback = cb
    }

    /** The device's step count goes to the backend; a flow reward comes back to onSuccess. */
    fun loadFlowCount(stepCount: Int) {
        // The count is sent as its decimal string, e.g. 4500 becomes "4500".
        rewardModel.reportSteps(uid, "$stepCount")
    }

    fun loadWalkData() {
        walkDataModel.load()
    }

    fun requestShouQiReward(qpgg: String) {
        shouQiViewModel.requestReward(qpgg)
    }

    fun verifyYiDun() {
        captchaModel.requestYiDun()
    }

    fun loadBaiYuan() {
        baiYuanModel.load(uid)
    }

    fun stopFloatingWidget() {
        stepView.stopFloatingWidget()
    }

    /**
     * Unlike onFail, this checks the activity first, so late results after the screen closes
     * change nothing.
     */
    override fun onSuccess(data: Any?, type: Int) {
        if (isActivityDead()) {
            return
        }

        if (type == stepModel.stepType) {
            // The list mixes user info items with at most one task list in use; the loop keeps the
            // first MainHeaderTaskBeanList it finds.
            if (data is List<*>) {
                var tBeans: MainHeaderTaskBeanList? = null
                for (item in data) {
                    if (item is MainHeaderTaskBeanList) {
                        tBeans = item
                        break
                    }
                }

                // 分离任务
                if (tBeans != null) {
                    // Copied because data is a read-only List; remove takes out the first element
                    // equal to the found task list, leaving only user info items.
                    val users = data.toMutableList()
                    users.remove(tBeans)
                    stepView.showUserInfo(users.filterNotNull())
                    stepView.updateTaskBeans(tBeans.data)
                } else {
                    // With no task list bundled in the page data, tasks are fetched separately 300
                    // ms later; their result returns under taskType and fills the same task area.
                    ThreadUtils.postDelayed(object : UiRunnable {
                        override fun run() {
                            loadTaskData()
                        }

                    }, 300)

                    stepView.showUserInfo(data.filterNotNull())
                }
            }
        } else if (type == stepModel.timeType) {
            if (data != null) {
                if (timeCallback != null) {
                    // The value is taken as seconds and turned into milliseconds, e.g. 90 gives
                    // 90000L; the callback also receives the type.
                    timeCallback!!.onTime(data as Int * 1000L, type)
                }
            }
        } else if (type == taskDataModel.taskType) {
            if (data != null && data is List<*>) {
                // filterIsInstance drops any element that is not a MainHeaderTaskBean.
                stepView.updateTaskBeans(data.filterIsInstance<MainHeaderTaskBean>())
            }
        } else if (type == rewardModel.signType) {
            if (data != null && data is SignRewardBean) {
                stepView.onSignRewardReceived(data)
            }
        } else if (type == rewardModel.flowType) {
            if (data != null && data is FlowRewardBean) {
                stepView.onFlowReward(data)
                // The page shows the steps and gold that the reward leaves.
                loadPageData()
                // After the reward is shown, the stored pending flow gold and step count restart
                // from zero.
                SpHelper.putDouble("KEY_FLOW_REWARD_GOLD", 0.0)
                SpHelper.putLong("KEY_FLOW_COUNT", 0L)
            }
        } else if (type == walkDataModel.walkType) {
            // The walk result's data is not read; the view is only told that withdraw info is
            // empty.
            stepView.onWithdrawInfoEmpty()
        } else if (type == withdrawModel.infoType) {
            if (data != null && data is HomeWithdrawMoneyInfo) {
                stepView.onWithdrawInfo(data)
            }
        } else if (type == captchaModel.captchaType) {
            if (data != null && data is YiDunVerifyBean) {
                // The event carries the bean's verify outcome, so a verify response that came back
                // with a false result still posts YiDunResultEvent(false).
                EventBus.getDefault().post(YiDunResultEvent(data.isResult))
            }
        } else if (type == loginModel.loginType) {
            // Logs only whether the login response was null; a null response posts no event.
            Log.d("一键登录请求", "${data == null}")
            if (data != null) {
                EventBus.getDefault().post(LoginEvent(true))
            }
        } else if (type == exchangeModel.exchangeType) {
            if (data != null && data is WithdrawResult) {
                EventBus.getDefault().post(WithdrawResultEvent().apply {
                    this.data = data
                    result = true
                })
            }
        } else if (type == userInfoModel.userType) {
            if (data != null && data is GoldBean) {
                // Marks sign tips on the view's cached user info, if any is present, before the
                // dialog opens.
                getStepView().getUserInfo()?.data?.apply { sign_tips = true }
                GoldDialogUtils.show(context, "恭喜获得${data.gold}金币补贴！")

                // The user's gold total is kept as a string in preferences.
                SpHelper.putString("KEY_USER_GOLD", "${data.user_gold}")
            }
            // Posted for every user info success, even when the data is not a GoldBean.
            EventBus.getDefault().post(GoldUpdateEvent())
        } else if (type == baiYuanModel.baiYuanType) {
            if (data != null && data is BaiYuanListBean) {
                EventBus.getDefault().post(BaiYuanTKEvent(data))
            }
        }
    }

    /**
     * Clearing the flag here and in onRtaError lets requestVerify run again.
     */
    override fun onRtaTarget(result: RtaIsTargetBean?) {
        requesting = false
        stepView.checkRtaTargetSuccess()
    }

    override fun onRtaError(errMsg: String) {
        requesting = false
        stepView.refreshGuideIfPending()
    }

    fun restoreState(savedInstanceState: Bundle?) {
        stepView.onCreate(savedInstanceState)
    }

    fun isReady(): Boolean {
        return ready
    }

    fun onResume() {
        stepView.resetRefreshFlag()
    }

    fun submitCaptcha(validate: String, captcha_id: String) {
        captchaModel.verify(validate, captcha_id)
    }

    fun notifyUserVisible() {
        stepView.onUserVisible()
    }

    fun reportEcpm(ecpm: String) {
        ecpmReportModel.report(ecpm)
    }

    fun getPosition(): Int {
        return position
    }

    fun onPageHidden() {
        stepView.onPageHidden()
    }

    fun getStepView(): NewHomeStepView {
        return stepView
    }

    fun requestPay(pay_type: String, prepay: String, rule_id: String, money: String) {
        payModel.request(pay_type, prepay, rule_id, money)
    }

    fun loadWithdrawInfo() {
        withdrawModel.load()
    }

    fun receiveSignDay(signDay: Int) {
        rewardModel.receive(uid, "$signDay")
    }

    /**
     * Always reports success to the fragment, even when the result is null.
     */
    override fun onWithdrawResult(result: WithdrawResult?) {
        fragment.handleWithdrawResult(true, result)
    }

    fun loginWithCode(token: String?, accessToken: String?) {
        loginModel.login(uid, token, accessToken)
    }

    /**
     * Empty messages show no toast.
     */
    override fun onRequestError(errMsg: String) {
        if (!TextUtils.isEmpty(errMsg)) {
            ToastHelper.show(errMsg)
        }
    }

    fun exchangeGold(gold: String?, phone: String?) {
        // Returns without posting any WithdrawResultEvent, so listeners waiting on that event hear
        // nothing for blank input.
        if (TextUtils.isEmpty(gold) || TextUtils.isEmpty(phone)) {
            return
        }

        exchangeModel.exchange(uid, gold, phone)
    }

    /**
     * Unlike onRequestError, this toasts even an empty message, then tells the fragment the
     * withdraw failed with no result.
     */
    override fun onWithdrawError(errMsg: String) {
        ToastHelper.show(errMsg)
        fragment.handleWithdrawResult(false, null)
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun requestCoinTask(taskId: String) {
        coinModel.request(taskId)
    }

    fun getRootView(): View? {
        return stepView.getRootView()
    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun loadTaskData() {
        taskDataModel.load(uid)
    }

    /**
     * The first argument is "1" when the activity is in the foreground and "2" otherwise;
     * changeStatus uses the same mapping.
     */
    fun requestReward(is_reward_all: String) {
        if (ActivityUtils.isForeground(context)) {
            batteryModel.requestReward("1", is_reward_all)
        } else {
            batteryModel.requestReward("2", is_reward_all)
        }
    }

    fun onPageShown() {
        stepView.onPageShown()
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    companion object {

        @JvmField
        val chargeRewardLiveData = NewHomeBatteryModel.chargeRewardLiveData

        /**
         * Returns -1 until the shared LiveData holds a value, otherwise the bean's remaining
         * reward gold.
         */
        fun getRemainRewardGold(): Int {
            val bean = chargeRewardLiveData.value
            return if (bean == null) {
                -1
            } else {
                bean.remain_reward_gold
            }
        }

        /**
         * False until a value exists; true only when reward_gold is above zero, e.g. 0 gives false
         * and 5 gives true.
         */
        @JvmStatic
        fun hasRewardGold(): Boolean {
            val bean = chargeRewardLiveData.value
            return if (bean == null) {
                false
            } else {
                bean.reward_gold > 0
            }
        }
    }

    fun changeStatus() {
        if (ActivityUtils.isForeground(context)) {
            batteryModel.requestChangeStatus("1")
        } else {
            batteryModel.requestChangeStatus("2")
        }
    }

    /**
     * Builds a new TypeRequestModel on each call; its result goes to callBack, not to onSuccess.
     */
    fun requestWithType(type: String, callBack: RequestCallback<BaseRequestModel>) {
        TypeRequestModel(callBack).request(type)
    }

    fun loadUserInfo() {
        userInfoModel.load(uid)
    }

    fun receiveTaskReward(taskId: String) {
        // The reward result reaches goldListener directly through taskRewardModel.
        taskRewardModel.receive(uid, taskId)
    }
}
