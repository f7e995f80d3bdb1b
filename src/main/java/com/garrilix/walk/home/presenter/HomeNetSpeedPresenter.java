/*
 * Drives the home header page. The constructor creates a HomeStepView and several models that
 * receive this presenter, plus TaskRewardModel and CoinTaskModel bound to the page owner. A page
 * load stores the current token in the static currentToken and asks NetSpeedModel for data.
 * onSuccess then hands list results to the view and, 300 ms later, loads the task list. The
 * reward, flow, sign and countdown entry points each forward to a single model, the view or the
 * listener. destroyModels cancels the net speed, task and sign models, onDestroy releases them,
 * and both also call view.onDestroy.
 */
package com.garrilix.walk.home.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.utils.ToastUtils;
import com.garrilix.walk.home.model.FlowModel;
import com.garrilix.walk.home.model.CoinTaskModel;
import com.garrilix.walk.home.model.GoldModel;
import com.garrilix.walk.home.model.SignModel;
import com.garrilix.walk.home.model.TaskModel;
import com.garrilix.walk.home.model.TaskRewardModel;
import com.garrilix.walk.home.model.NetSpeedModel;
import com.garrilix.walk.home.model.DataCacheModel;
import com.garrilix.walk.home.view.HomeStepView;

import java.util.List;

import unnamed.BaseCallback;
import unnamed.CountdownListener;
import unnamed.ConfigHolder;
import unnamed.HomeView;
import unnamed.Logger;
import unnamed.PageOwner;
import unnamed.RequestCallback;
import unnamed.SpHelper;
import unnamed.ThreadUtils;
import unnamed.UiRunnable;

/**
 * 主页网速、任务等核心模块的控制器。
 */
public class HomeNetSpeedPresenter implements BaseCallback<Object> {

    /** 最近一次加载页面数据时使用的用户Token。 */
    public static String currentToken = "";

    private HomeStepView view;

    private NetSpeedModel netSpeedModel;

    private Activity activity;

    private TaskModel taskModel;

    private FlowModel flowModel;

    private SignModel signModel;

    private TaskRewardModel dataModel;

    private CoinTaskModel speedReportModel;

    /**
     * Optional. updateCountdown does nothing until setCountdownListener binds a listener.
     */
    private CountdownListener countdownListener;

    /**
     * Created lazily by loadReward on the first call and reused by every later call.
     */
    private GoldModel rewardModel;

    /**
     * 构造方法并创建所有业务模型。
     */
    public HomeNetSpeedPresenter(Activity activity, HomeView homeView, PageOwner host) {
        this.activity = activity;
        view = new HomeStepView(activity, this, homeView);
        netSpeedModel = new NetSpeedModel(this);
        taskModel = new TaskModel(this);
        flowModel = new FlowModel(this);
        signModel = new SignModel(this);
        // Bound to the page owner rather than to this presenter; receiveTaskReward is the only
        // method that uses it.
        dataModel = new TaskRewardModel(host);
        new DataCacheModel();
        speedReportModel = new CoinTaskModel(host);
    }

    /** 界面是否已销毁，决定是否继续刷新。 */
    private boolean isActivityGone() {
        // A missing activity counts as finished, so callbacks stop touching the view.
        if (activity == null) return true;
        return activity.isFinishing() || activity.isDestroyed();
    }

    public void pauseView() {
        if (view != null) {
            view.onPause();
        }
    }

    /** 处理接口错误并更新状态。 */
    @Override
    public void onError(String msg, int code) {
        // Errors that arrive after the activity is finishing or destroyed are dropped.
        if (view == null || isActivityGone()) return;
        view.onLoadError(msg);
    }

    /** 根据请求类型刷新主页数据。 */
    public void loadPageData(int index) {
        if (activity == null || netSpeedModel == null) {
            return;
        }
        Logger.d("HomeNetSpeedPresenter", "---loadPageData----- requestType = " + index);
        // This static field is overwritten on every load, so it holds the token of the latest load
        // across all instances.
        currentToken = ConfigHolder.getInstance().getToken();
        netSpeedModel.load(currentToken, index);
    }

    /** 获取主页视图实例。 */
    public HomeStepView getView() {
        return view;
    }

    /** 绑定倒计时监听器。 */
    public void setCountdownListener(CountdownListener listener) {
        this.countdownListener = listener;
    }

    /** 以秒为单位的时长启动倒计时。 */
    public void updateCountdown(int total, int remain) {
        // Converts seconds to milliseconds: a total of 30 becomes 30000. The long literal makes
        // the multiplication use long arithmetic. The remain value is passed through unconverted.
        long totalMs = total * 1000L;
        if (countdownListener != null) {
            countdownListener.startCountdown(totalMs, remain);
        }
    }

    public void onSpeedTest(String speed) {
        if (speedReportModel != null) {
            speedReportModel.start(speed);
        }
    }

    /** 领取一次奖励并通知视图。 */
    public void loadReward() {
        if (rewardModel == null) {
            // The callback reads the view field only when success arrives, so it uses whatever
            // view is current at that time.
            RequestCallback<Object> callback = new RequestCallback<Object>() {
                @Override
                public void onError(String s, int i) {
                    ToastUtils.showErrorToast(s);
                }

                @Override
                public void onSuccess(Object o, int i) {
                        if (view != null) {
                            view.onMainAction();
                        }
                }
            };
            rewardModel = new GoldModel(callback);
        }
        // Each call starts a new load on the same cached model.
        rewardModel.load();
    }

    /** 释放视图与模型资源。 */
    public void destroyModels() {
        if (view != null) view.onDestroy();
        if (netSpeedModel != null) netSpeedModel.cancel();
        if (taskModel != null) taskModel.cancel();
        if (signModel != null) signModel.cancel();
    }

    /** 把保存的页面状态交给视图和模型。 */
    public void onSaveState(Bundle outState) {
        view.onCreate(outState);
        netSpeedModel.saveState(outState);
        taskModel.saveState(outState);
    }

    /** 恢复页面交互与数据刷新。 */
    public void resumeView() {
        if (view != null) view.onResume();
    }

    /** 接口请求成功后刷新界面数据，300ms 后再拉取任务列表。 */
    @Override
    public void onSuccess(Object result, int code) {
        // Results that arrive after the activity is gone update nothing and do not schedule the
        // task list.
        if (view == null || isActivityGone()) {
            return;
        }
        // A result that is not a list skips the view update but still schedules the task list
        // load.
        if (result instanceof List) {
            view.onDataLoaded((List) result);
        }
        // ThreadUtils runs the task list load after a 300 ms delay. loadTaskList checks the
        // activity and taskModel again before requesting.
        ThreadUtils.postDelayed(new UiRunnable() {
            @Override
            public void run() {
                loadTaskList();
            }
        }, 300L);
    }

    /** 停止悬浮窗动画。 */
    public void stopFloatingWidget() {
        if (view != null) {
            view.stopFloatingWidget();
        }
    }

    /** 主页显示签到奖励弹窗。 */
    public void showSignReward(SignRewardBean model) {
        if (view != null) {
            view.onSignRewardReceived(model);
        }
    }

    /** 获取首页头部视图。 */
    public View getHeaderView() {
        return view != null ? view.getRootView() : null;
    }

    /** 拉取任务列表。 */
    public void loadTaskList() {
        if (activity == null || taskModel == null) {
            return;
        }
        // Reads the token from ConfigHolder at call time, not from currentToken.
        String token = ConfigHolder.getInstance().getToken();
        taskModel.loadTasks(token);
    }

    public void refreshView() {
        if (view != null) {
            view.resetAndReload();
        }
    }

    /** 页面销毁回收所有模型。 */
    public void onDestroy() {
        // Only the net speed, task and sign models are released here; the flow, reward and report
        // models are not touched.
        if (view != null) view.onDestroy();
        if (netSpeedModel != null) netSpeedModel.release();
        if (taskModel != null) taskModel.release();
        if (signModel != null) signModel.release();
    }

    /** 把头部任务交给视图展示。 */
    public void showHeaderTasks(List<MainHeaderTaskBean> tasks, String source) {
        // The source argument is not used.
        if (view == null) return;
        view.onHeaderTasks(tasks);
    }

    public void receiveTaskReward(String taskId) {
        String token = ConfigHolder.getInstance().getToken();
        // An empty token or a missing model skips the claim request.
        if (dataModel == null || TextUtils.isEmpty(token)) {
            return;
        }
        dataModel.request(token, taskId);
    }

    /** 展示流量奖励并清空本地累计记录。 */
    public void showFlowReward(FlowRewardBean value) {
        if (view != null) {
            view.onFlowReward(value);
        }
        // Both counters are reset after the view is handed the reward, even when there is no view.
        SpHelper.putDouble("KEY_FLOW_REWARD_GOLD", 0.0);
        SpHelper.putLong("KEY_FLOW_COUNT", 0L);
    }

    public void stopFlowTimer() {
        if (speedReportModel != null) {
            speedReportModel.stop();
        }
    }

    /** 刷新页面头部任务状态。 */
    public void refreshHeader() {
        if (view != null) view.retryIfFailed();
    }

    public void loadFlowCount(int stepCount) {
        if (flowModel != null) {
            String token = ConfigHolder.getInstance().getToken();
            // The step count is turned into a string by concatenation, so 1200 becomes "1200".
            flowModel.load(token, stepCount + "");
        }
    }

    public void showRewardDialog() {
        // The only effect is a call to view.onStop.
        if (view != null) view.onStop();
    }

    public void onPageScrolled(int position, int offset) {
    }
}
