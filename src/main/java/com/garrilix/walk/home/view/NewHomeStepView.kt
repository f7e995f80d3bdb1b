/*
 * Builds and runs the home step page: an inflated layout whose RecyclerView shows a mixed list
 * through a MultiTypeAdapter, plus two floating icon widgets and a red-envelope entry. The
 * presenter loads data and reports back through showUserInfo, showLoadError and the other
 * callbacks. These fill dataList, switch the loading and empty views, and start countdown timers
 * that change list items in place. Row 0 is expected to be the NewHomeMainUserInfo header, so
 * guide flags, gold and task beans are shown by redrawing position 0. onCreate must run first
 * because it registers with EventBus and inflates the views; destroy unregisters and cancels the
 * three timers.
 */
package com.garrilix.walk.home.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeGuideEvent
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeShowListTitleEvent
import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.HomeSingleImageTask
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.TabConfigEvent
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.event.AdPosition
import com.garrilix.common.event.RtaTargetEvent
import com.garrilix.common.utils.AppUtils
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.widget.PullRefreshLayout
import com.garrilix.common.widget.XLinearLayoutManager
import com.garrilix.walk.R
import com.garrilix.walk.dialog.NewWithdrawSuccessDialog
import com.garrilix.walk.dialog.TargetWithdrawDialog
import com.garrilix.walk.guide.GuideHomeHelper
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.presenter.NewHomeStepPresenter
import com.garrilix.walk.home.view.binder.AtmTaskBinder
import com.garrilix.walk.home.view.binder.CategoryTitleBinder
import com.garrilix.walk.home.view.binder.DividerBinder
import com.garrilix.walk.home.view.binder.DoubleTaskBinder
import com.garrilix.walk.home.view.binder.ImageTaskBinder
import com.garrilix.walk.home.view.binder.ListTaskBinder
import com.garrilix.walk.home.view.binder.LotteryTaskBinder
import com.garrilix.walk.home.view.binder.MainChargeItemViewBinder
import com.garrilix.walk.home.view.binder.SingleImageTaskBinder
import com.garrilix.walk.home.view.binder.SingleTaskBinder
import com.garrilix.walk.home.view.binder.ToolImageTaskBinder
import com.garrilix.walk.home.view.binder.VideoTaskBinder
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.garrilix.walk.utils.CountdownTimer
import com.garrilix.walk.widget.FloatingWidget

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.parseGold
import unnamed.HomeView
import unnamed.Logger
import unnamed.SpHelper
import unnamed.clickWithTrigger
import unnamed.HomeStepCallback
import unnamed.HomeLifecycle
import unnamed.AppConfigHolder

/**
 * Serves as the presenter's callback, the pull-to-refresh listener, a lifecycle target and the
 * list's touch listener; user actions such as float, pass and task clicks are passed on to
 * mListener.
 */
class NewHomeStepView constructor(
    private val mContext: Activity,
    private val mPresenter: NewHomeStepPresenter,
    private val mListener: HomeView
) : HomeStepCallback, PullRefreshLayout.OnRefreshListener, HomeLifecycle, View.OnTouchListener {
    private var rootLayout: RelativeLayout? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: XLinearLayoutManager? = null
    private var emptyView: TextView? = null
    private var loadingBar: ProgressBar? = null
    private var pullRefreshLayout: PullRefreshLayout? = null
    private val tag = "HomeStepView"

    private var adapter: MultiTypeAdapter? = null
    private var userInfo: NewHomeMainUserInfo? = null
    /**
     * Backing list given to the adapter. It is cleared and refilled on each successful load, and
     * the timers read and change its items directly, so it must hold the same objects the adapter
     * draws.
     */
    private val dataList: MutableList<Any> = ArrayList()

    private var animationLayout: LinearLayout? = null    //动画组合控件
    private var floatingWidget: FloatingWidget? = null    //动画
    /**
     * Set by showLoadError; cleared by showUserInfo and resetRefreshFlag.
     */
    private var isLoadError = false
    private var fwThousandsYuanPass: FloatingWidget? = null

    override fun onUserVisible() {
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before any load so the @Subscribe handlers below can receive gold, RTA and
        // guide events; destroy undoes this.
        EventBus.getDefault().register(this)
        // Inflated without a parent; getRootView hands this layout to the host.
        rootLayout = LayoutInflater.from(mContext).inflate(R.layout.new_home_step_view, null) as RelativeLayout
        initViews()
        SpHelper.put("KEY_TO_MAIN_ACTIVITY", 1)
        ClickUtils.reset()
        Logger.d(tag, "loadPageData--onCreate")
        // The header binder's position is reset to -1 before every load, the same as in
        // onAutoRefresh.
        MainChargeItemViewBinder.setLmkPosition(-1)
        mPresenter.loadPageData()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        //实例化adapter
        adapter = MultiTypeAdapter()
        adapter?.register(
            NewHomeMainUserInfo::class.java,
            MainChargeItemViewBinder(mContext, mPresenter, this)
        )
        adapter?.register(HomeSingleImageTask::class.java, SingleImageTaskBinder())
        adapter?.register(NewHomeSingleTask::class.java, SingleTaskBinder())
        // The double-task binder needs a FragmentActivity; with any other Activity,
        // NewHomeDoubleTask items have no binder registered with this adapter.
        if (mContext is FragmentActivity) {
            adapter?.register(
                NewHomeDoubleTask::class.java,
                DoubleTaskBinder(mContext)
            )
        }
        adapter?.register(HomeLotteryTask::class.java, LotteryTaskBinder())
        adapter?.register(HomeImageTask::class.java, ImageTaskBinder())
        // The binder's callback goes through onFloatStop to mListener.onFloatStop.
        adapter?.register(HomeToolImageTask::class.java, ToolImageTaskBinder {
            onFloatStop()
        })
        adapter?.register(HomeMeDivider::class.java, DividerBinder())
        adapter?.register(HomeTaskCategoryTitle::class.java, CategoryTitleBinder())
        adapter?.register(VideoTaskInfo::class.java, VideoTaskBinder())
        adapter?.register(ATMTaskInfo::class.java, AtmTaskBinder())
        adapter?.register(
            HomeTask.DataBean.ListBean::class.java,
            ListTaskBinder(AdPosition.HOME_TASK_LIST, 0)
        )

        //初始化控件：recyclerView 绑定adapter
        recyclerView = rootLayout!!.findViewById(R.id.recycler_view)
        emptyView = rootLayout!!.findViewById(R.id.empty_view)
        loadingBar = rootLayout!!.findViewById(R.id.loading_bar)
        pullRefreshLayout = rootLayout!!.findViewById(R.id.pull_refresh_layout)

        animationLayout = rootLayout!!.findViewById(R.id.animationLay)
        layoutManager = XLinearLayoutManager(mContext)
        layoutManager?.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = layoutManager
        // The timers call notifyItemChanged on rows every tick; with no item animator those rows
        // are redrawn without change animations.
        recyclerView?.itemAnimator = null
        recyclerView?.adapter = adapter
        // Lets onTouch clear the header's guide flag on the first touch in the list.
        recyclerView?.setOnTouchListener(this)

        emptyView?.setOnClickListener {
            // Taps on the empty view reload only when ClickUtils allows the click.
            if (ClickUtils.isClickAllowed()) onAutoRefresh()
        }

        pullRefreshLayout?.setOnRefreshListener(this)

        floatingWidget = rootLayout!!.findViewById(R.id.floatingWidget)
        floatingWidget?.setOnClickListener {
            mListener.onFloatClick()
        }

        animationLayout?.setOnClickListener {
            openRedEnvelope()
        }

        fwThousandsYuanPass =
            rootLayout?.findViewById(R.id.fw_thousands_yuan_pass)
        fwThousandsYuanPass?.clickWithTrigger {
            mListener.onThousandsPassClick()
        }

    }

    private fun onFloatStop() {
        mListener.onFloatStop()
    }

    /**
     * 自动刷新
     */
    fun onAutoRefresh() {
        // Both the loading bar and the empty view are hidden before the reload; the result then
        // goes to showUserInfo or showLoadError.
        loadingBar?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        MainChargeItemViewBinder.setLmkPosition(-1)
        Logger.d(tag, "loadPageData--onAutoRefresh")
        mPresenter.loadPageData()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // When the header's guide flag is set, the first touch clears it and redraws row 0.
        // Returning false leaves the event to the RecyclerView, so scrolling still works.
        userInfo?.data?.let {
            if (it.isShowGuideLmk) {
                userInfo?.data?.setShowGuideLmk(false)
                adapter?.notifyItemChanged(0)
            }
        }
        return false
    }

    override fun onRefresh() {
        // A TabConfigEvent is posted before reloading. The refresh spinner is stopped later by
        // showUserInfo or showLoadError.
        EventBus.getDefault().post(TabConfigEvent())
        Logger.d(tag, "loadPageData--onRefresh")
        mPresenter.loadPageData()
    }

    /**
     * error回调
     *
     */
    override fun onError(errMsg: String) {
        Logger.d(tag, "errMsg = $errMsg")
    }

    /**
     * 页面加载完成
     */
    override fun onLoadComplete() {
        mListener.onLoadComplete()
    }

    override fun onGoldResult(goldBean: GoldBean, msg: String) {
        // The gold amount is passed on as text via toString.
        mListener.onGoldReceived(goldBean.gold.toString())
    }

    override fun onTaskClick(data: MainHeaderTaskBean) {
        mListener.onTaskClick(data)
    }

    /**
     * Position 1 marks a verify request started by tryShowRtaOrGuide. With isIs_rta_target on, the
     * target withdraw dialog opens; the guide is refreshed after the withdraw-success dialog
     * finishes or from the second callback. With the flag off, only the guide is refreshed. In
     * both cases the position is reset to -1, so a repeat call does nothing.
     */
    fun checkRtaTargetSuccess() {
        if (AppConfigHolder.config.isIs_rta_target) {
            if (mPresenter.getPosition() == 1) {
                TargetWithdrawDialog.show(mContext, { money ->
                    NewWithdrawSuccessDialog.show(mContext, money, 4, 0) {
                        updateGuideState()
                    }
                }, {
                    updateGuideState()
                })
                mPresenter.setPosition(-1)
            }
        } else {
            if (mPresenter.getPosition() == 1) {
                updateGuideState()
                mPresenter.setPosition(-1)
            }
        }
    }

    /**
     * Same as the flag-off branch of checkRtaTargetSuccess, but it does not read the config.
     */
    fun refreshGuideIfPending() {
        if (mPresenter.getPosition() == 1) {
            updateGuideState()
            mPresenter.setPosition(-1)
        }
    }

    override fun onSignTask(signTask: HomeSignTask?) {

    }

    /**
     * 签到页面获得奖励的回调
     */
    fun onSignRewardReceived(rewardBean: SignRewardBean) {
        Logger.d("NewUserToAds ", "---签到获得奖励，金币弹窗---")
        mListener.showGoldDialog(rewardBean.gold, true)
    }

    fun getUserInfo(): NewHomeMainUserInfo? {
        return userInfo
    }

    fun stopFloatingWidget() {
        if (floatingWidget != null) {
            floatingWidget?.stop()
        }
    }

    /**
     *  接口失败后处理
     */
    fun showLoadError(errMsg: String?) {
        // After a failure the old rows stay on screen; the empty view appears only when the
        // adapter has no items. HomeActivity.loadState is set to 0 here.
        Logger.d(tag, errMsg)
        isLoadError = true
        loadingBar?.visibility = View.GONE
        HomeActivity.loadState = 0
        pullRefreshLayout?.isRefreshing = false
        adapter?.run {
            if (items.isEmpty()) showEmptyView()
            else emptyView?.visibility = View.GONE
        }
    }

    /**
     * 重置刷新变量
     */
    override fun resetRefreshFlag() {
        // Only clears the error flag; it does not touch any view.
        if (isLoadError) {
            isLoadError = false
        }
    }

    fun onWithdrawInfo(withdrawMoneyInfo: HomeWithdrawMoneyInfo) {
        mListener.onWithdrawInfo(withdrawMoneyInfo)
    }

    /**
     * 流量奖励
     */
    fun onFlowReward(data: FlowRewardBean) {
        mListener.showGoldDialog(data.gold, false)
    }

    /**
     * 界面可见的通知
     */
    fun onPageShown() {

    }

    fun onPageHidden() {

    }

    fun onPageResume() {

    }

    fun onPagePause() {

    }

    fun onWithdrawInfoEmpty() {

    }

    /**
     * 触发刷新通知
     */
    fun notifyListenerRefresh() {
        mListener.onRefreshRequested()
    }

    /**
     * 刷新头部的提醒
     */
    fun refreshHeader() {
        adapter?.notifyItemChanged(0)
    }

    /**
     * Marks the header as not cached, swaps in the new task list and redraws row 0. Nothing
     * happens while userInfo is null, and nothing is redrawn when the list is null.
     */
    fun updateTaskBeans(taskBeanList: List<MainHeaderTaskBean>) {
        userInfo?.isCache = false
        userInfo?.taskBeanList = taskBeanList
        userInfo?.let { user ->
            user.taskBeanList?.let {
                adapter!!.notifyItemChanged(0)
                //检测时间
                for (index in it.indices) {
                    val data = it[index]
                    if (null != data) {
                        val times = data.times
                        if (times > 1) {
                            startRedPacketTimer()
                            return
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showUserInfo(data: List<Any>?) {
        Logger.d(tag, "showUserInfo----")
        loadingBar?.visibility = View.GONE
        isLoadError = false
        pullRefreshLayout?.isRefreshing = false
        adapter?.run {
            if (data.isNullOrEmpty()) {
                if (items.isEmpty()) showEmptyView()
                return
            }
            // The list is replaced only when data[0] is a header whose data is not null; otherwise
            // the empty view is shown and the old rows stay.
            if (data[0] != null && data[0] is NewHomeMainUserInfo) {
                userInfo = data[0] as NewHomeMainUserInfo
                val userData = userInfo?.data
                if (userData == null) {
                    showEmptyView()
                    return
                }

                // An empty pfhb_icon stops the widget. Otherwise it is re-initialised, its image
                // is loaded with the application context, and it is attached to the activity; all
                // of this is skipped once the activity is finishing or destroyed.
                if (null != floatingWidget && !isActivityDead()) {
                    val floatUrl = userData.pfhb_icon
                    Logger.d(tag, "floatUrl = $floatUrl")
                    if (TextUtils.isEmpty(floatUrl)) {
                        floatingWidget?.stop()
                        Logger.d(tag, "floatingWidget stop ")
                    } else {
                        floatingWidget?.init()
                        Glide.with(AppConfig.appContext)
                            .load(floatUrl)
                            .error(R.mipmap.home_icon_piao)
                            .into(floatingWidget!!)
                        floatingWidget?.attach(mContext)
                        floatingWidget?.setDisplayMode(8)
                        floatingWidget?.start()
                        Logger.d(tag, "floatingWidget start ")
                    }
                }
                if (!isActivityDead() && null != fwThousandsYuanPass) {
                    val floatUrl = userData.cgpfrk_icon
                    if (TextUtils.isEmpty(floatUrl)) {
                        fwThousandsYuanPass?.stop()
                    } else {
                        // The second widget starts 800 ms later. The posted block reads
                        // fwThousandsYuanPass again when it runs.
                        rootLayout?.postDelayed({
                            fwThousandsYuanPass?.let {
                                it.init()
                                Glide.with(AppConfig.appContext)
                                    .load(floatUrl)
                                    .error(R.mipmap.home_float_thousands_pass)
                                    .into(it)
                                it.attach(mContext)
                                it.setDisplayMode(8)
                                it.start()
                            }
                        }, 800)
                    }
                }

                // Ends true when any ListBean follows the header, whatever its countdown. The scan
                // stops at the first ListBean with countdown above 1, e.g. countdowns [0, 5] set
                // timeFind on the first and start the task timer on the second.
                var timeFind: Boolean = false
                // Only the first VideoTaskInfo after the header decides: the loop breaks there
                // either way. If its remain_time is 1, no timer starts even if later ones are
                // larger.
                for (index in data.indices) {
                    if (index == 0) continue
                    val itemData = data[index]
                    if (itemData is VideoTaskInfo) {
                        if (itemData.data != null && itemData.data.remain_time > 1) {
                            startVideoTimer()
                        }
                        break
                    }
                }
                for (index in data.indices) {
                    if (index == 0) continue
                    val itemData = data[index]
                    if (itemData is HomeTask.DataBean.ListBean) {
                        if (itemData.countdown > 1) {
                            startTaskCountdown()
                            timeFind = true
                            break
                        }
                        timeFind = true
                    }
                }
                EventBus.getDefault().post(HomeShowListTitleEvent(timeFind))
                if (userInfo?.data?.isBaiyuan_guide == true) {
                    animationLayout?.visibility = View.VISIBLE
                } else {
                    animationLayout?.visibility = View.GONE
                }
                hideEmptyView()
                // The list is cleared and refilled rather than replaced, so the adapter and the
                // timers keep sharing one list object.
                dataList.clear()
                dataList.addAll(data)
                adapter?.items = dataList
                adapter?.notifyDataSetChanged()

                // The red-packet timer also starts when the header's own yundong_red_time is above
                // 1, apart from any task beans.
                if ((userInfo?.data?.yundong_red_time ?: 0) > 1) {
                    startRedPacketTimer()
                }
            } else {
                showEmptyView()
            }
        }
        // 已安装支付宝时先走RTA流程，否则直接刷新引导
        if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            // The pending flag is set before trying, so GuideHomeHelper knows an RTA check may
            // come before the guide.
            GuideHomeHelper.setRtaPending(true)
            tryShowRtaOrGuide()
        } else {
            updateGuideState()
        }
    }

    private fun updateGuideState() {
        // The helper is started first, so the two guide checks below read its current state. The
        // header's guide flag is set only when neither guide reports showing, and row 0 is
        // redrawn; onTouch later clears it.
        GuideHomeHelper.getInstance(mContext).start()
        Logger.d(
            tag,
            "GuideMainUtils.isGuideShowing()==" + GuideMainUtils.isGuideShowing()
                    + ",GuideHomeHelper.shouldShowGuide()==" + GuideHomeHelper.shouldShowGuide()
        )
        val shouldShowGuideLmk = !GuideMainUtils.isGuideShowing() && !GuideHomeHelper.shouldShowGuide()
        userInfo?.data?.setShowGuideLmk(shouldShowGuideLmk)
        adapter?.notifyItemChanged(0)
    }

    private fun tryShowRtaOrGuide() {
        // Runs once per presenter ready flag: the first call sets it; later calls do nothing while
        // isReady returns true. When isRta_is_tx is false and isZfb_rta_switch is true, it sets
        // position 1 and requests verification. checkRtaTargetSuccess or refreshGuideIfPending
        // later finish that with position 1; otherwise the guide is refreshed directly.
        val isReady = mPresenter.isReady()
        if (!isReady) {
            mPresenter.setReady(true)
            if (!AppConfigHolder.config.isRta_is_tx && AppConfigHolder.config.isZfb_rta_switch) {
                mPresenter.setPosition(1)
                mPresenter.requestVerify()
            } else {
                updateGuideState()
            }
        }
    }

    private fun openRedEnvelope() {
        // Opens the cash red-envelope screen from the animation layout tap.
        val intent = Intent(mContext, CashRedEnvelopeActivity::class.java)
        mContext.startActivity(intent)
    }

    private fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
    }

    private fun hideEmptyView() {
        emptyView?.visibility = View.GONE
    }

    override fun getRootView(): View? {
        return rootLayout
    }


    override fun destroy() {
        // Stops event delivery and cancels all three countdown timers so they no longer change
        // dataList or redraw the adapter.
        EventBus.getDefault().unregister(this)
        cancelVideoTimer()
        cancelRedPacketTimer()
        cancelTaskTimer()
    }

    /**
     * Each timer field is scheduled with the arguments 0 and 1100 when its start method runs, and
     * cancelled only in destroy.
     */
    private var videoTimer: CountdownTimer = CountdownTimer()
    /**
     * Each tick lowers remain_time on every VideoTaskInfo with data down to 0 and redraws just the
     * rows that changed.
     */
    private fun startVideoTimer() {
        videoTimer.schedule(0, 1100) {
            if (adapter != null && dataList.isNotEmpty()) {
                for (index in dataList.indices) {
                    val itemData = dataList[index]
                    if (itemData is VideoTaskInfo && itemData.data != null) {
                        // Counts down to 0 and then leaves the row alone, e.g. remain_time 2
                        // becomes 1, then 0, then no more redraws.
                        val remainTime = itemData.data.remain_time
                        if (remainTime > 0) {
                            itemData.data.remain_time = remainTime - 1
                            adapter!!.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    private fun cancelVideoTimer() {
        videoTimer.cancel()
    }

    /**
     * Each run lowers every header task's times and the header's yundong_red_time by one while
     * they are above 1, so they stop at 1 rather than 0 (3 becomes 2, then 1). The header row is
     * redrawn only when something changed.
     */
    private fun startRedPacketTimer() {
        redPacketTimer.schedule(0, 1100) {
            if (adapter != null && dataList.isNotEmpty()) {
                var needUpdate = false
                for (index in dataList.indices) {
                    val itemData = dataList[index]
                    if (itemData is NewHomeMainUserInfo) {
                        itemData.taskBeanList?.let {
                            for (i in it.indices) {
                                val task = it[i]
                                if (null != task) {
                                    if (task.times > 1) {
                                        task.times = task.times - 1
                                        needUpdate = true
                                    }
                                }
                            }
                        }
                        val remainTime = itemData.data?.yundong_red_time ?: 0
                        if (remainTime > 1) {
                            itemData.data?.yundong_red_time = remainTime - 1
                            needUpdate = true
                        }
                        if (needUpdate) {
                            adapter!!.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    private var taskTimer: CountdownTimer = CountdownTimer()
    private var redPacketTimer: CountdownTimer = CountdownTimer()
    /**
     * Each run lowers the countdown of every ListBean above 0 by one and redraws that row, so a
     * countdown of 2 becomes 1, then 0, and then stays there.
     */
    private fun startTaskCountdown() {
        taskTimer.schedule(0, 1100) {
            if (adapter != null && dataList.isNotEmpty()) {
                for (index in dataList.indices) {
                    val itemData = dataList[index]
                    if (itemData is HomeTask.DataBean.ListBean) {
                        val remainTime = itemData.countdown
                        if (remainTime > 0) {
                            itemData.countdown = remainTime - 1
                            adapter!!.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    private fun cancelTaskTimer() {
        taskTimer.cancel()
    }

    private fun cancelRedPacketTimer() {
        redPacketTimer.cancel()
    }

    /**
     * Used to skip attaching floating widgets to an activity that is finishing or destroyed.
     */
    private fun isActivityDead(): Boolean {
        return mContext.isFinishing || mContext.isDestroyed
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldUpdateEvent(event: GoldUpdateEvent?) {
        // Only acts when row 0 is the header: the stored gold string, default "0", is parsed into
        // the header and row 0 is redrawn.
        if (event != null) {
            if (dataList.isNotEmpty()) {
                val info = dataList[0]
                if (info is NewHomeMainUserInfo) {
                    info.data?.gold = SpHelper.getString("KEY_USER_GOLD", "0").parseGold()
                    adapter?.notifyItemChanged(0)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowRtaTargetEvent(event: RtaTargetEvent?) {
        // A true value retries the RTA-or-guide step after 400 ms; the presenter's ready flag
        // still limits it to one run.
        if (event?.value == true) {
            getRootView()?.postDelayed({
                tryShowRtaOrGuide()
            }, 400)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuideEvent(event: HomeGuideEvent?) {
        if (event == null) return
        // Only position 10000 is handled: it scrolls nested_view to the top. If the layout has no
        // view with that id, nothing happens.
        if (event.position == 10000) {
            val scrollView: NestedScrollView? = rootLayout?.findViewById(R.id.nested_view)
            scrollView?.scrollTo(0, 0)
        }
    }

}
