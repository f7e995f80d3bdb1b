/*
 * Wires the "me" page together. Both constructors build a HomeMeView that receives this presenter,
 * a MineModel that also receives it, and a TaskRewardModel bound to the page owner. Refreshes and
 * profile loads read the token from ConfigHolder at call time instead of storing it. Lifecycle
 * calls fan out to the view and both models: onHide stops or cancels in-flight work, onDestroy
 * releases or cancels all three, and onSaveState passes the bundle to each one.
 */
package com.garrilix.walk.home.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garrilix.walk.home.model.MineModel;
import com.garrilix.walk.home.model.TaskRewardModel;
import com.garrilix.walk.home.view.HomeMeView;

import java.util.List;

import unnamed.ConfigHolder;
import unnamed.FinishCallback;
import unnamed.Logger;
import unnamed.MeHost;
import unnamed.PageOwner;

/**
 * “我的”页面控制器。
 */
public class HomeMePresenter {

    private Context context;

    private HomeMeView view;

    private MineModel mineModel;

    private TaskRewardModel dataModel;

    /**
     * Set only by the four-argument constructor. With the three-argument one it stays null, so
     * notifyFinish does nothing.
     */
    private FinishCallback callback;

    /**
     * 初始化页面以及相关模型。
     */
    public HomeMePresenter(Context context, MeHost host, PageOwner meOwner) {
        this.context = context;
        // The view gets this presenter so its actions can call back into it.
        view = new HomeMeView(context, this, host);
        mineModel = new MineModel(this);
        dataModel = new TaskRewardModel(meOwner);
    }

    public void refreshMine() {
        if (mineModel != null) {
            mineModel.refresh();
        }
    }

    /** 用当前 Token 刷新“我的”页面数据。 */
    public void onRefresh(int legacyPageIndex) {
        // Context is assigned only in the constructors, so a null here means the presenter was
        // built without one and no request is sent.
        if (context == null) {
            return;
        }
        Logger.d("HomeMePresenter", "onRefresh  currentPage = " + legacyPageIndex);
        // The token is fetched again on every refresh and passed to mineModel with the fixed
        // arguments "mine" and 2.
        String currentToken = ConfigHolder.getInstance().getToken();
        mineModel.load(currentToken, "mine", 2);
    }

    public void onProfileUpdated(String avatar, int status) {
        // The avatar and status arguments are not read; any profile change simply triggers a view
        // refresh.
        view.onRefresh();
    }

    /** The header's settings button: the settings screen. */
    public void openSettings() {
        if (view != null) {
            view.openSettings();
        }
    }

    public void onStop() {
        if (view != null) {
            view.refreshIfPending();
        }
    }

    /** 向页面返回已切换完成。 */
    public void notifyFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** 释放页面相关的所有资源。 */
    public void onDestroy() {
        if (view != null) {
            view.release();
        }
        if (mineModel != null) {
            mineModel.cancel();
        }
        if (dataModel != null) {
            dataModel.release();
        }
    }

    /** 把保存的页面状态交给视图和模型。 */
    public void onSaveState(Bundle savedInstanceState) {
        // Unlike onDestroy there are no null checks, so this relies on the constructor having
        // built the view and both models.
        view.init(savedInstanceState);
        mineModel.saveState(savedInstanceState);
        dataModel.saveState(savedInstanceState);
    }

    /** 更新个人中心区域的内容。 */
    public void showMineList(List<Object> list, int type) {
        // The type argument is ignored and the list goes to the view unchanged.
        view.showData(list);
    }

    public View getView() {
        // Returns null when there is no view.
        return view != null ? view.getGamesCenterView(): null;
    }

    /** 用当前 Token 发起数据请求。 */
    public void loadProfile(String uuid) {
        String token = ConfigHolder.getInstance().getToken();
        // A missing model or an empty or null token skips the request without any notice.
        if (dataModel == null || TextUtils.isEmpty(token)) {
            return;
        }
        dataModel.request(token, uuid);
    }

    public void onHide() {
        if (view != null) {
            view.unregisterEvents();
        }
        if (mineModel != null) {
            mineModel.stop();
        }
        if (dataModel != null) {
            dataModel.cancel();
        }
    }

    /**
     * 带完成回调的构造方法，便于向外继续转发事件。
     */
    public HomeMePresenter(Context context, MeHost host, PageOwner meOwner, FinishCallback callback) {
        this.context = context;
        this.callback = callback;
        this.view = new HomeMeView(context, this, host);
        mineModel = new MineModel(this);
        dataModel = new TaskRewardModel(meOwner);
    }

    public void onStartup() {
    }
}
