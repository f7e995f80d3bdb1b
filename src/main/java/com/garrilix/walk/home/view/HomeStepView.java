/*
 * Builds and drives the home task list. onCreate inflates the layout, registers one binder per
 * item type with a MultiTypeAdapter, wires the click and pull-to-refresh listeners and asks the
 * presenter for page data. The presenter replies through onDataLoaded or onLoadError. onDataLoaded
 * puts a HomeMainUserInfo header at index 0 of mData, followed by task items. Timers then count
 * down fields inside those items and redraw rows on the UI thread. EventBus events update the
 * header gold and react to sign-in, and onDestroy unregisters from EventBus and cancels the
 * timers.
 */
package com.garrilix.walk.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeUpdateFloatViewEvent;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.event.AdPosition;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.widget.PullRefreshLayout;
import com.garrilix.common.widget.XLinearLayoutManager;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.view.binder.ListTaskBinder;
import com.garrilix.walk.home.view.binder.AtmTaskBinder;
import com.garrilix.walk.home.view.binder.ImageTaskBinder;
import com.garrilix.walk.home.view.binder.LotteryTaskBinder;
import com.garrilix.walk.home.view.binder.SingleImageTaskBinder;
import com.garrilix.walk.home.view.binder.UserInfoBinder;
import com.garrilix.walk.home.view.binder.ToolImageTaskBinder;
import com.garrilix.walk.home.view.binder.DividerBinder;
import com.garrilix.walk.home.view.binder.CategoryTitleBinder;
import com.garrilix.walk.home.view.binder.VideoTaskBinder;
import com.garrilix.walk.widget.FloatingWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.GoldParser;
import unnamed.HomeStepCallback;
import unnamed.HomeTaskCallback;
import unnamed.HomeView;
import unnamed.Logger;
import unnamed.MessageHandler;
import unnamed.SpHelper;
import unnamed.ThreadUtils;
import unnamed.UiRunnable;

/**
 * 首页任务列表视图
 */
public class HomeStepView implements MessageHandler.Callback, PullRefreshLayout.OnRefreshListener, HomeStepCallback, HomeTaskCallback {

    private String TAG = "HomeStepView";

    /**
     * Built with this instance as its callback; onDestroy drops whatever is still queued on it.
     */
    private final MessageHandler mMessageHandler = new MessageHandler(this);
    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mAdapter;
    private TextView mEmptyView;
    private PullRefreshLayout mRefreshLayout;
    private RelativeLayout mRootView;
    private ProgressBar mLoadingBar;

    private FloatingWidget floatingWidget;
    private LinearLayout mAnimationLayout;
    //倒计时用
    private List<Object> mData = new ArrayList<>();

    final Activity activity;

    /**
     * Package-visible so FloatingClickListener can reach it; every use in this class checks it for
     * null first.
     */
    HomeView homeView;
    private XLinearLayoutManager mLayoutManager;
    /**
     * Set by onLoadError and cleared by onDataLoaded or retryIfFailed, so retryIfFailed sends a
     * request only after a failure.
     */
    private boolean mLoadFailed;
    /**
     * Header kept from the last load whose header had data; getUserInfo returns it and
     * onHeaderTasks replaces its task list.
     */
    private HomeMainUserInfo mHomeMainUserInfo;
    private com.garrilix.walk.home.presenter.HomeNetSpeedPresenter mPresenter;

    /**
     * Only stores references. Views and the adapter are built later in onCreate, so methods that
     * touch them need onCreate to have run.
     */
    public HomeStepView(Activity context, com.garrilix.walk.home.presenter.HomeNetSpeedPresenter presenter, HomeView homeView) {
        this.activity = context;
        this.mPresenter = presenter;
        this.homeView = homeView;
    }

    /**
     * 判断Activity是否已死亡（销毁/销毁中）
     */
    private boolean isActivityGone() {
        if (activity == null) return true;
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 没有待处理的刷新时，回调签到任务
     */
    private void reloadData() {
        // pendingRefresh is a static field of HomeActivity; any nonzero value skips this reload,
        // and onLoadError resets it to 0.
        if (HomeActivity.pendingRefresh != 0) {
            return;
        }
        onSignTask(null);
    }

    /**
     * 显示空布局
     */
    private void showEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏加载框
     */
    private void hideLoading() {
        if (mLoadingBar != null) {
            mLoadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏空布局
     */
    private void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        if (mPresenter == null) {
            return;
        }
        // Passes 2, as resetAndReload does, while a pull-to-refresh passes 1.
        mPresenter.loadPageData(2);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // onDataLoaded hands its list to the adapter as it is, so every item class in that list
        // must be registered here.
        mAdapter = new MultiTypeAdapter();
        //首页用户信息
        mAdapter.register(HomeMainUserInfo.class, new UserInfoBinder(this));
        //首页抽奖
        mAdapter.register(HomeLotteryTask.class, new LotteryTaskBinder());
        //新任务样式,单个图片UI
        mAdapter.register(HomeSingleImageTask.class, new SingleImageTaskBinder());
        mAdapter.register(HomeImageTask.class, new ImageTaskBinder());
        //首页工具图片，已融进到首页List中
        mAdapter.register(HomeToolImageTask.class, new ToolImageTaskBinder(this::onToolImageClick));
        //新UI间距
        mAdapter.register(HomeMeDivider.class, new DividerBinder());
        //新UI分类的标题
        mAdapter.register(HomeTaskCategoryTitle.class, new CategoryTitleBinder());

        mAdapter.register(VideoTaskInfo.class, new VideoTaskBinder());

        mAdapter.register(ATMTaskInfo.class, new AtmTaskBinder());
        mAdapter.register(HomeTask.DataBean.ListBean.class, new ListTaskBinder(AdPosition.HOME_TASK, 0));

        // The lookups search mRootView, so onCreate must inflate it before calling this method.
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        mEmptyView = mRootView.findViewById(R.id.empty_view);
        mLoadingBar = mRootView.findViewById(R.id.loading_bar);
        mRefreshLayout = mRootView.findViewById(R.id.pull_refresh_layout);

        mAnimationLayout = mRootView.findViewById(R.id.animationLay);

        mLayoutManager = new XLinearLayoutManager(activity);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);

        mRecyclerView.setLayoutManager(mLayoutManager);
        //防止闪烁
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);

        // Each listener keeps this instance and works through its fields when clicked.
        mEmptyView.setOnClickListener(new EmptyClickListener(this));

        mRefreshLayout.setOnRefreshListener(this);

        floatingWidget = mRootView.findViewById(R.id.floatingWidget);
        floatingWidget.setOnClickListener(new FloatingClickListener(this));
        mAnimationLayout.setOnClickListener(new AnimationClickListener(this));
    }

    @Override
    public void handleMsg(Message msg) {
        if (activity != null && mMessageHandler == null) {

        }
    }

    /**
     * 更新首页金币数
     *
     * @param event 金币更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent event) {
        if (event == null) {
            return;
        }
        // Only a header at index 0 holds gold, so an empty list or a different first item leaves
        // nothing to update.
        if (mData == null || mData.isEmpty()) {
            return;
        }
        Object o = mData.get(0);
        if (!(o instanceof HomeMainUserInfo)) {
            return;
        }
        HomeMainUserInfo info = (HomeMainUserInfo) o;
        HomeMainUserDataBean data = info.getData();
        if (data == null) {
            return;
        }
        // The gold is read from SpHelper under KEY_USER_GOLD, with "0" as the default, instead of
        // from the event, and only row 0 is redrawn.
        data.setGold(GoldParser.parseGold(SpHelper.getString("KEY_USER_GOLD", "0")));
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onRefresh() {
        if (mPresenter == null) return;
        // Posts a TabConfigEvent before reloading; onDataLoaded or onLoadError stops the refresh
        // spinner.
        EventBus.getDefault().post(new TabConfigEvent());
        mPresenter.loadPageData(1);
    }

    /**
     * 签到成功的通知
     *
     * @param event 签到成功的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignIn(SignInEvent event) {
        if (event != null && event.isSuccess()) {
            // Delays the reload by 200 ms on mRootView's queue; onCreate both registers for events
            // and sets mRootView.
            mRootView.postDelayed(this::reloadData, 200L);
        }
    }

    @Override
    public void onGoldResult(GoldBean bean, String message) {
        if (homeView != null && bean != null) {
            // The gold is turned into text by string concatenation, so 12 becomes "12".
            homeView.updateGold("" + bean.getGold());
        }
    }

    public void cancelStepTimer() {
        // cancel stops future runs and purge removes cancelled tasks; setting the field to null
        // makes a second call do nothing.
        if (stepCountdownTimer != null) {
            stepCountdownTimer.cancel();
            stepCountdownTimer.purge();
            stepCountdownTimer = null;
        }
    }

    public View getRootView() {
        return mRootView;
    }

    public void onFlowReward(FlowRewardBean bean) {
        if (null != homeView) {
            // Passes false as the second argument, where onSignRewardReceived passes true; bean
            // must not be null when homeView exists.
            homeView.showGoldDialog(bean.getGold(), false);
        }
    }

    public void startVideoCountdown() {
        // The flag turns later calls into no-ops, so at most one video timer runs per instance.
        if (videoCountdownStarted) {
            return;
        }
        Logger.d(TAG, "countdown== startTime");
        videoCountdownStarted = true;
        videoCountdownTimer = new Timer();
        // Fires at once and then every 1100 ms on the Timer thread; the work is posted to the UI
        // thread because it changes mData and the adapter.
        videoCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new UiRunnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null && mData != null && !mData.isEmpty()) {
                            for (int i = 0; i < mData.size(); i++) {
                                Object o = mData.get(i);
                                if (o != null && o instanceof VideoTaskInfo) {
                                    VideoTaskInfo info = (VideoTaskInfo) o;
                                    // Each tick takes one from remain_time and redraws that row
                                    // until it reaches 0: a value of 3 goes to 2, then 1, then 0,
                                    // and stays there.
                                    int time = info.getData().getRemain_time();
                                    if (time > 0) {
                                        info.getData().setRemain_time(time - 1);
                                        mAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }, 0L, 1100L);
    }

    /**
     * Start guards for the three countdown timers; each start method sets its own flag to true.
     */
    private boolean videoCountdownStarted = false;/*视频倒计时*/
    private boolean taskCountdownStarted = false;
    private boolean stepCountdownStarted = false;


    public void retryIfFailed() {
        // Clears the flag before sending the request, so a second call while the load is running
        // sends nothing.
        if (mLoadFailed) {
            mLoadFailed = false;
            requestData();
        }
    }

    private Timer videoCountdownTimer;  /*视频倒计时*/
    private Timer taskCountdownTimer;
    private Timer stepCountdownTimer;
    private Timer clockTimer;

    /**
     * 做任务，任务列表倒计时
     */
    public void startTaskCountdown() {
        if (taskCountdownStarted) {
            return;
        }
        Logger.d(TAG, "startTaskTime == startTime");
        taskCountdownStarted = true;
        taskCountdownTimer = new Timer();
        taskCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new UiRunnable() {
                    @Override
                    public void run() {
                        if (mAdapter == null || mData == null || mData.isEmpty()) {
                            return;
                        }
                        for (int i = 0; i < mData.size(); i++) {
                            Object o = mData.get(i);
                            if (o == null) {
                                continue;
                            }
                            if (o instanceof HomeTask.DataBean.ListBean) {
                                HomeTask.DataBean.ListBean info = (HomeTask.DataBean.ListBean) o;
                                // A ListBean countdown drops by one each tick while it is above 0;
                                // rows of other types are left alone.
                                int time = info.getCountdown();
                                if (time > 0) {
                                    info.setCountdown(time - 1);
                                    mAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
            }
        }, 0L, 1100L);
    }

    /**
     * 重新加载数据
     */
    public void resetAndReload() {
        // Hides the loading bar as well, so no progress is shown while this reload runs.
        hideLoading();
        hideEmptyView();
        if (mPresenter == null) {
            return;
        }
        mPresenter.loadPageData(2);
    }

    @Override
    public void onError(String errMsg) {
        // Only logs; unlike onLoadError it changes neither mLoadFailed nor any view.
        Logger.d(TAG, "errMsg = " + errMsg);
    }

    @Override
    public void onHeaderTask(MainHeaderTaskBean data) {
        if (homeView != null) {
            homeView.onHeaderTask(data);
        }
    }

    @Override
    public void onSignTask(HomeSignTask task) {

    }

    public void onSignRewardReceived(SignRewardBean rewardBean) {
        // rewardBean must not be null when homeView exists, since its gold is read for the dialog.
        Logger.d("NewUserToAds ", "---签到获得奖励，金币弹窗---");
        if (homeView != null) {
            homeView.showGoldDialog(rewardBean.getGold(), true);
        }
    }

    public void onFloatingWidgetClick() {
    }

    public void onToolImageClick() {
        if (homeView != null) {
            homeView.onToolImageClick();
        }
    }

    public void onShow() {

    }


    /**
     * 刷新所有数据
     *
     * @param dataList list数据
     */
    public void onDataLoaded(List<Object> dataList) {
        // Hides the loading bar and stops the refresh spinner on every path, so any reply ends the
        // load.
        hideLoading();
        mLoadFailed = false;
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mAdapter == null) {
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            // An empty reply keeps the rows already shown; the empty view appears only when the
            // adapter has no items at all.
            if (mAdapter.getItems().isEmpty()) {
                showEmptyView();
            }
            return;
        }
        // Without a header first, the empty view shows over the old list, the list is not
        // replaced, and a HomeUpdateFloatViewEvent is still posted.
        if (dataList.get(0) == null || !(dataList.get(0) instanceof HomeMainUserInfo)) {
            showEmptyView();
            EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
            return;
        }

        HomeMainUserInfo userInfo = (HomeMainUserInfo) dataList.get(0);
        HomeMainUserDataBean data = userInfo.getData();
        // For a header without data, the empty view shows, the old list and its header stay and no
        // float event is posted.
        if (data == null) {
            showEmptyView();
            return;
        }
        this.mHomeMainUserInfo = userInfo;
        // The widget is touched only while the activity is alive, since attach takes the activity.
        if (null != floatingWidget && !isActivityGone()) {
            String floatUrl = data.getPfhbIcon();
            Logger.d(TAG, "floatUrl = " + floatUrl);
            // A null or empty pfhbIcon stops the widget. Otherwise it is set up, loaded by Glide
            // with home_icon_piao as the error image, attached, given display mode 8 and started,
            // in that order.
            if (TextUtils.isEmpty(floatUrl)) {
                floatingWidget.stop();
                Logger.d(TAG, "floatingWidget stop ");
            } else {
                floatingWidget.init();
                Glide.with(AppConfig.instance).load(floatUrl).error(R.mipmap.home_icon_piao).into(floatingWidget);
                floatingWidget.attach(activity);
                floatingWidget.setDisplayMode(8);
                floatingWidget.start();
                Logger.d(TAG, "floatingWidget start ");
            }
        }

        //记得加上头布局,则从第二条数据开始取
        for (int i = 1; i < dataList.size(); i++) {
            Object oo = dataList.get(i);
            if (oo instanceof VideoTaskInfo) {
                VideoTaskInfo videoTaskInfo = (VideoTaskInfo) oo;
                if (videoTaskInfo.getData() != null) {
                    int remainTime = videoTaskInfo.getData().getRemain_time();
                    // A remaining time of 1 or less starts nothing; a remaining time of 5 starts
                    // the video timer.
                    if (remainTime > 1) {
                        startVideoCountdown();
                    }
                }
                // The loop stops at the first VideoTaskInfo even when it started nothing, so later
                // video items are never checked.
                break;
            }
        }

        // Unlike the video loop, this one keeps looking until some ListBean has a countdown above
        // 1, so one such task anywhere after the header starts the task timer.
        for (int i = 1; i < dataList.size(); i++) {
            Object oo = dataList.get(i);
            if (oo instanceof HomeTask.DataBean.ListBean) {
                HomeTask.DataBean.ListBean videoTaskInfo = (HomeTask.DataBean.ListBean) oo;
                int countdown = videoTaskInfo.getCountdown();
                if (countdown > 1) {
                    startTaskCountdown();
                    break;
                }
            }
        }

        if (mAnimationLayout != null) {
            // The layout that opens the red envelope screen hides once isBaiYuanFinish is true.
            if (data.isBaiYuanFinish()) {
                mAnimationLayout.setVisibility(View.GONE);
            } else {
                mAnimationLayout.setVisibility(View.VISIBLE);
            }
        }

        hideEmptyView();

        //列表数据
        mData.clear();
        // mData is the same list given to mAdapter.setItems, so it is cleared and refilled in
        // place, and the timers change its items and redraw rows by index.
        mData.addAll(dataList);
        //直接走 -> UI刷新部分
        mAdapter.setItems(mData);
        mAdapter.notifyDataSetChanged();
        //倒计时
        if (mHomeMainUserInfo != null && mHomeMainUserInfo.getData() != null && mHomeMainUserInfo.getData().getYundongRedTime() > 1) {
            // Starts only when yundongRedTime is above 1; onHeaderTasks starts the same timer when
            // a header task's times value is above 1.
            startStepCountdown();
        }
        // Posted after a successful load, just as it is when the first item is not a header.
        EventBus.getDefault().post(new HomeUpdateFloatViewEvent());

    }

    public HomeMainUserInfo getUserInfo() {
        return mHomeMainUserInfo;
    }


    public void onLoadError(String errMsg) {
        Logger.d(TAG, errMsg);
        mLoadFailed = true;
        hideLoading();
        // Clears pendingRefresh, so reloadData is no longer skipped after a failed load.
        HomeActivity.pendingRefresh = 0;
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mAdapter == null) {
            return;
        }
        // Rows loaded earlier stay on screen and the empty view hides; the empty view shows only
        // when the adapter has no items.
        if (mAdapter.getItems() == null || mAdapter.getItems().isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    public void cancelVideoCountdown() {
        if (videoCountdownTimer != null) {
            videoCountdownTimer.cancel();
            videoCountdownTimer.purge();
            videoCountdownTimer = null;
        }
    }

    public void stopFloatingWidget() {
        if (floatingWidget != null) {
            floatingWidget.stop();
        }
    }

    public void startStepCountdown() {
        if (stepCountdownStarted) {
            return;
        }
        Logger.d(TAG, "countdown== startStepTime");
        stepCountdownStarted = true;
        stepCountdownTimer = new Timer();
        // Each tick visits every HomeMainUserInfo in mData and counts down both its header task
        // times and yundongRedTime.
        stepCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new UiRunnable() {
                    @Override
                    public void run() {
                        if (mAdapter == null || mData == null || mData.isEmpty()) {
                            return;
                        }
                        boolean change = false;
                        for (int i = 0; i < mData.size(); i++) {
                            Object o = mData.get(i);
                            if (o == null) {
                                continue;
                            }
                            if (!(o instanceof HomeMainUserInfo)) {
                                continue;
                            }
                            HomeMainUserInfo info = (HomeMainUserInfo) o;
                            List<MainHeaderTaskBean> taskList = info.getTaskBeanList();
                            if (taskList != null) {
                                for (int j = 0; j < taskList.size(); j++) {
                                    MainHeaderTaskBean header = taskList.get(j);
                                    if (header != null) {
                                        int time = header.getTimes();
                                        // Header times stop at 1, not 0: a value of 3 becomes 2,
                                        // then 1, and then stays.
                                        if (time > 1) {
                                            header.setTimes(time - 1);
                                            change = true;
                                        }
                                    }
                                }
                            }
                            if (info.getData() != null) {
                                //走路挂件更新
                                int yundongRedTime = info.getData().getYundongRedTime();
                                //倒计时大于1秒时递减
                                if (yundongRedTime > 1) {
                                    info.getData().setYundongRedTime(yundongRedTime - 1);
                                    change = true;
                                }

                            }
                            // change is declared before the loop and only ever set to true, so a
                            // row is redrawn when it or an earlier header row changed during this
                            // tick.
                            if (change) {
                                mAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                });
            }
        }, 0L, 1100L);
    }


    public void onHeaderTasks(List<MainHeaderTaskBean> tasks) {
        // Ignored unless both the tasks and a header from an earlier load exist; mAdapter must
        // already exist, so onCreate must have run. A task with times 2 starts the step timer.
        if (tasks != null && mHomeMainUserInfo != null) {
            mHomeMainUserInfo.setTaskBeanList(tasks);
            mAdapter.notifyItemChanged(0);
            boolean hasCountdown = false;
            for (int i = 0; i < tasks.size(); i++) {
                MainHeaderTaskBean task = tasks.get(i);
                if (task != null && task.getTimes() > 1) {
                    hasCountdown = true;
                    break;
                }
            }
            if (hasCountdown) {
                startStepCountdown();
            }
        }
    }

    public void cancelTaskCountdown() {
        if (taskCountdownTimer != null) {
            taskCountdownTimer.cancel();
            taskCountdownTimer.purge();
            taskCountdownTimer = null;
        }
    }

    public void cancelClockTimer() {
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer.purge();
            clockTimer = null;
        }
    }

    /**
     * 回到主界面
     */
    @Override
    public void onMainAction() {
        if (homeView != null) {
            homeView.onMainAction();
        }
    }

    public void onMoreData() {
        if (homeView != null) {
            homeView.onMoreData();
        }
    }

    /**
     * 页面创建
     */
    public void onCreate(Bundle savedInstanceState) {
        if (activity == null) return;
        // Registers before the views are built; onDestroy unregisters. EventBus rejects
        // registering the same subscriber twice, so onCreate should run once per instance.
        EventBus.getDefault().register(this);
        // Inflated with no parent; getRootView hands the view to the caller to attach.
        mRootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.home_step_view, null);
        // Runs before requestData, so the adapter and views exist when the presenter replies.
        initViews();
        // Stores 1 under KEY_TO_MAIN_ACTIVITY; nothing in this class reads it back.
        SpHelper.putInt("KEY_TO_MAIN_ACTIVITY", 1);
        ClickUtils.reset();

        //加载数据
        requestData();
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {
        // Passing null removes every pending callback and message, so none runs after destruction.
        if (mMessageHandler != null) {
            mMessageHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        // Each cancel method does nothing for a timer that was never started, so all of them can
        // be called here unconditionally.
        cancelVideoCountdown();
        cancelStepTimer();
        cancelClockTimer();
        cancelTaskCountdown();
    }

}
