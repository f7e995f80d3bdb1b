/*
 * Controls the video reward page. The constructor wires a DpRewardView and three request models.
 * Their anonymous callbacks update the view only while the host Activity is alive. The usual
 * sequence is: loadRewardGold (also run by onReload) stores a DpRewardGoldData in rewardGoldData,
 * then submitDpReward sends that stored task id to DpRewardModel. A successful submit clears
 * rewardGoldData and passes an index derived from the gold to the listener; on event "1" it also
 * records the user id. A static instance created by getInstance is cleared in onDestroy, so the
 * next getInstance builds a fresh presenter.
 */
package com.garrilix.walk.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.qcjb.DailyTaskResultBean;
import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.bean.walk.DpRewardGoldData;
import com.garrilix.common.utils.UserUtils;
import com.garrilix.common.utils.ToastUtils;
import com.garrilix.walk.home.model.DpRewardModel;
import com.garrilix.walk.home.model.RewardGoldModel;
import com.garrilix.walk.home.model.SignTaskModel;
import com.garrilix.walk.home.view.DpRewardView;
import com.garrilix.walk.utils.GoldUtils;

import unnamed.Analytics;
import unnamed.AppConfigHolder;
import unnamed.ConfigHolder;
import unnamed.DailyTaskRequest;
import unnamed.DataCallback;
import unnamed.IndexCallback;
import unnamed.Refreshable;
import unnamed.RequestCallback;
import unnamed.SignCallback;
import unnamed.SpHelper;

/**
 * 首页视频页奖励的控制器。
 */
public class HomePresenter implements Refreshable {

    private static volatile HomePresenter instance;
    private DpRewardView view;
    private IndexCallback listener;
    private Context context;
    private DpRewardModel dpRewardModel;
    private SignTaskModel signTaskModel;
    private RewardGoldModel rewardGoldModel;
    private DailyTaskRequest dailyTaskModel;
    /**
     * Reset to false when either DpRewardModel callback arrives.
     */
    private boolean loading;
    /**
     * Holds the most recent gold fetch result. submitDpReward requires it, and both onClear and a
     * successful submit set it back to null.
     */
    private DpRewardGoldData rewardGoldData;

    public HomePresenter(Context context) {
        this.context = context;
        view = new DpRewardView(context, this);
        // Registering this presenter as the view's callback lets the view trigger onReload and
        // onClear.
        view.setCallback(this);

        // 视频奖励模型
        dpRewardModel = new DpRewardModel(new DataCallback<DpRewardData>() {
            @Override
            public void onSuccess(DpRewardData rewardData, String event) {
                loading = false;
                // loading is reset before this guard, so it is cleared even if the page is already
                // gone.
                if (view == null || isActivityGone()) return;

                dismissLoading();
                // Clearing it means the same task id cannot be submitted again until a new gold
                // fetch stores one.
                rewardGoldData = null;
                view.onFetchSuccess(rewardData, event);

                if (listener != null && rewardData != null) {
                    listener.onIndexSelected(GoldUtils.toIndex(rewardData.getGold()));
                }

                // Event "1" stores the user id under KEY_DP_REWARD and shows the completion toast.
                if ("1".equals(event)) {
                    SpHelper.put("KEY_DP_REWARD", UserUtils.getUserId());
                    ToastUtils.showSuccessToast("今天的奖励任务已完成！");
                }
            }

            @Override
            public void onError(String message) {
                loading = false;
                if (view == null || isActivityGone()) return;
                view.onFetchFail(message);
            }
        });

        // 视频奖励金币模型
        rewardGoldModel = new RewardGoldModel(new DataCallback<DpRewardGoldData>() {
            @Override
            public void onSuccess(DpRewardGoldData data, String msg) {
                // Stored even when the page is gone, so a later submit can still use it.
                rewardGoldData = data;
                if (view != null && !isActivityGone() && rewardGoldData != null) {
                    view.showRewardDialog(rewardGoldData.getGold());
                }
            }

            @Override
            public void onError(String msg) {
                // On error the dialog still appears with the gold from the last stored fetch. If
                // nothing is stored, nothing is shown.
                if (view != null && !isActivityGone() && rewardGoldData != null) {
                    view.showRewardDialog(rewardGoldData.getGold());
                }
            }
        });

        // 每日任务模型
        dailyTaskModel = new DailyTaskRequest(new RequestCallback<DailyTaskResultBean.Result>() {
            @Override
            public void onSuccess(DailyTaskResultBean.Result result, int i) {
                // A null result is ignored.
                if (view == null || isActivityGone() || result == null) return;
                view.showWithdrawTip(result);
            }

            @Override
            public void onError(String message, int i) {}
        });

        signTaskModel = new SignTaskModel();
    }

    /** 宿主 Activity 是否已结束 */
    private boolean isActivityGone() {
        if (context == null) return true;
        // A context that is not an Activity counts as alive unless it is null.
        return context instanceof Activity
                && (((Activity) context).isFinishing()
                || ((Activity) context).isDestroyed());
    }

    /** DCL 单例 */
    public static HomePresenter getInstance(Context ctx) {
        // Double-checked locking on the volatile field. Once an instance exists, the context
        // passed to later calls is ignored.
        if (instance == null) {
            synchronized (HomePresenter.class) {
                if (instance == null) {
                    instance = new HomePresenter(ctx);
                }
            }
        }
        return instance;
    }

    public void cancelDailyTask() {
        if (dailyTaskModel != null) {
            dailyTaskModel.cancel();
        }
    }

    public void dismissLoading() {
        if (view == null) return;
        view.resetView();
    }

    public void loadRewardGold() {
        String userToken = ConfigHolder.getInstance().getToken();
        // Requires a non-empty token, and the request goes through rewardGoldModel.
        if (dpRewardModel != null && !TextUtils.isEmpty(userToken)) {
            rewardGoldModel.load(userToken);
        }
    }

    public void submitDpReward(boolean isCustomReward) {
        String userToken = ConfigHolder.getInstance().getToken();
        // Requires a stored gold result that has a non-empty task id, so loadRewardGold must have
        // succeeded first.
        if (dpRewardModel == null || rewardGoldData == null
                || TextUtils.isEmpty(userToken)
                || TextUtils.isEmpty(rewardGoldData.getTaskId())) {
            return;
        }
        String taskId = rewardGoldData.getTaskId();
        // The multiplier string is "2" for a custom reward and "1" otherwise.
        String mult = isCustomReward ? "2" : "1";
        dpRewardModel.submit(userToken, taskId, mult);
    }

    public void submitSignTask(String taskId, String action) {
        String userToken = ConfigHolder.getInstance().getToken();
        if (signTaskModel != null && !TextUtils.isEmpty(userToken)) {
            signTaskModel.submit(userToken, taskId, action);
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        // There are no null checks, so this relies on all models built in the constructor.
        view.initView(bundle);
        dpRewardModel.saveState(bundle);
        signTaskModel.saveState(bundle);
        rewardGoldModel.saveState(bundle);
    }

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }

    /** 生命周期结束 */
    public void onDestroy() {
        if (view != null) view.release();
        if (dpRewardModel != null) dpRewardModel.release();
        if (signTaskModel != null) signTaskModel.release();
        if (rewardGoldModel != null) rewardGoldModel.release();
        // Clearing the singleton makes the next getInstance call create a new presenter.
        instance = null;
    }

    public void onVideoPageShown() {
        if (view == null) return;
        // The event is logged and the page shown only when the red switch is not 1.
        if (AppConfigHolder.config.getRedSwitch() != 1) {
            Analytics.getInstance().onEvent(null, "shipinpage_view");
            view.showVideoPage();
        }
    }

    @Override
    public void onReload() {
        // 刷新时重新拉取奖励金币
        loadRewardGold();
    }

    @Override
    public void onClear() {
        rewardGoldData = null;
    }

    public void setSignCallback(SignCallback callback) {
        // Does nothing if the sign model is missing.
        if (signTaskModel != null) signTaskModel.setCallback(callback);
    }

    /** 打开视频奖励页 */
    public void openVideoPage(FragmentActivity activity) {
        if (view == null) return;
        if (AppConfigHolder.config.getRedSwitch() != 1) {
            Analytics.getInstance().onEvent(null, "shipinpage_view");
            view.showView(activity);
        }
    }
}
