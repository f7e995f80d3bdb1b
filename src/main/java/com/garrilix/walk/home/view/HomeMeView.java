/*
 * Builds and runs the "me" tab screen. init inflates the layout, registers one row binder per item
 * class on a MultiTypeAdapter and subscribes to EventBus. The presenter reports back through
 * showData or showError. showData replaces the row list, moves the settings entries out of it into
 * features, and redraws. onRefresh restarts paging and asks the presenter to reload. EventBus
 * events either patch the gold value in the header row or mark a refresh that refreshIfPending
 * runs later. unregisterEvents must be paired with init.
 */
package com.garrilix.walk.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.SynWeChatEvent;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.event.AdPosition;
import com.garrilix.common.widget.PullRefreshLayout;
import com.garrilix.common.widget.XLinearLayoutManager;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.home.presenter.HomeMePresenter;
import com.garrilix.walk.home.view.binder.BannerBinder;
import com.garrilix.walk.home.view.binder.CompanyBinder;
import com.garrilix.walk.home.view.binder.DividerBinder;
import com.garrilix.walk.home.view.binder.FeatureBinder;
import com.garrilix.walk.home.view.binder.ImageAdTaskBinder;
import com.garrilix.walk.home.view.binder.ImageTaskBinder;
import com.garrilix.walk.home.view.binder.ListTaskBinder;
import com.garrilix.walk.home.view.binder.UserInfoBinder;
import com.garrilix.walk.utils.GoldUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.Logger;
import unnamed.SpHelper;
import unnamed.UserInfoListener;

public class HomeMeView implements PullRefreshLayout.OnRefreshListener {
    private static final String TAG = "\u10a3";
    private Context context;
    private View rootView;
    private HomeMePresenter presenter;
    // 设置界面的栏目
    private List<HomeMeFeatures.DataBean.ListBean> features;
    private UserInfoListener userCallback;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private XLinearLayoutManager layoutManager;
    /**
     * Page number handed to the presenter: onRefresh resets it to 1 and each non-empty showData
     * adds one, so after one refresh and one successful load it reads 2.
     */
    private int page = 1;
    /**
     * Rows given to the adapter; showData refills it and filterFeatures removes settings entries
     * from it, so it holds only what the list displays.
     */
    private List<Object> items = new ArrayList<>();
    private TextView emptyView;
    private ProgressBar loadingBar;
    private PullRefreshLayout refreshLayout;
    // 收到微信同步事件后待刷新
    private boolean synWeChatPending;
    /**
     * "游戏大厅"
     */
    private RelativeLayout gamesCenterView;

    /**
     * Only stores the arguments; no view exists until init runs, so getGamesCenterView returns
     * null and the show methods change nothing visible before then.
     */
    public HomeMeView(Context ctx, HomeMePresenter homeMePresenter, UserInfoListener userCallback) {
        this.context = ctx;
        this.presenter = homeMePresenter;
        this.userCallback = userCallback;
    }

    private void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * 过滤“设置”界面的栏目
     */
    private void filterFeatures() {
        if (items == null || items.isEmpty()) {
            return;
        }
        // features is non-null here because showData reaches this only after init has created the
        // adapter, and init creates features before the adapter.
        features.clear();
        // Iterates over a snapshot so that items.remove inside the loop does not disturb the
        // iteration; removing while iterating an ArrayList directly would throw
        // ConcurrentModificationException.
        CopyOnWriteArrayList<Object> copyList = new CopyOnWriteArrayList<>(items);
        for (Object bean : copyList) {
            if (bean instanceof HomeMeFeatures.DataBean.ListBean) {
                HomeMeFeatures.DataBean.ListBean listBean = (HomeMeFeatures.DataBean.ListBean) bean;
                // Entries whose text is not one of the five listed titles move from items into
                // features; the five listed ones stay as rows, and the one with the first title is
                // marked as first. Example: rows [user info, A, title1, B] end as items [user
                // info, title1] and features [A, B].
                if (!"用户协议".equals(listBean.getText()) && !"隐私政策".equals(listBean.getText()) && !"关于我们".equals(listBean.getText()) && !"版本更新".equals(listBean.getText()) && !"联系客服".equals(listBean.getText())) {
                    features.add(listBean);
                    items.remove(bean);
                } else {
                    if ("用户协议".equals(listBean.getText())) {
                        listBean.setFirst(true);
                    }
                }
            }
        }
    }

    public View getGamesCenterView() {
        return gamesCenterView;
    }

    // 监听到金币变更
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent event) {
        if (event == null) {
            return;
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        // Only the first row is checked, because the gold value lives in the header data, and
        // notifyItemChanged(0) rebinds just that row.
        Object object = items.get(0);
        if (object instanceof HomeMeUserInfo) {
            HomeMeUserInfo bean = (HomeMeUserInfo) object;
            HomeMeUserInfo.DataBean dataBean = bean.getData();
            if (dataBean == null) {
                return;
            }
            // The new value comes from stored preferences, defaulting to "0", not from the event;
            // GoldUtils converts it for display.
            dataBean.setGold(GoldUtils.convertGold(SpHelper.getString("KEY_USER_GOLD", "0")));
            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        page = 1;
        hideLoading();
        hideEmpty();
        // Without a presenter the indicators are hidden but nothing is loaded.
        if (presenter == null) {
            return;
        }
        // onStartup runs before page 1 is requested.
        presenter.onStartup();
        presenter.onRefresh(page);
        // 刷新tab信息
        EventBus.getDefault().post(new TabConfigEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSynWeChatEvent(SynWeChatEvent event) {
        if (event == null) {
            return;
        }
        if (event.isSynWeChat()) {
            // Only marks the reload; nothing is fetched until refreshIfPending is called.
            synWeChatPending = true;
            Logger.d(TAG, "onSynWeChatEvent");
        }
    }

    public void openSettings() {
        // 统计打开用户设置
        Analytics.getInstance().onEvent(AppConfig.instance, "51_cdyb_mdsj");
        Intent intent = new Intent(context, UserSettingActivity.class);
        // The list passed on is the one filterFeatures filled during the last showData; it is
        // empty before any data arrives and null if init never ran.
        intent.putExtra("HomeMeFeaturesList", (Serializable) features);
        context.startActivity(intent);
    }

    public void showError(String error) {
        // Stops both indicators and shows the empty view only when the adapter has no rows, so
        // rows from an earlier load stay on screen after a failed refresh.
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
                hideEmpty();
            } else {
                showEmpty();
            }
        }
        Logger.e(TAG, error);
    }

    public void refreshIfPending() {
        if (synWeChatPending) {
            // The flag is cleared before reloading, so several sync events lead to a single
            // refresh.
            synWeChatPending = false;
            onRefresh();
        }
    }

    public void init(Bundle bundle) {
        // Returns with every view still null when no context was given. init must run once before
        // data arrives; calling it again without unregisterEvents makes EventBus throw, because
        // the same subscriber would be registered twice.
        if (context == null) {
            return;
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.home_me_view, null);
        features = new ArrayList<>();
        // 初始化适配器
        adapter = new MultiTypeAdapter();
        // 用户信息
        adapter.register(HomeMeUserInfo.class, new UserInfoBinder(userCallback));
        // 轮播图
        adapter.register(HomeBannerInfo.class, new BannerBinder());
        // 任务
        adapter.register(HomeTask.DataBean.ListBean.class, new ListTaskBinder(AdPosition.HOME_ME, 1));
        // 栏目
        adapter.register(HomeMeFeatures.DataBean.ListBean.class, new FeatureBinder());
        // 分隔线
        adapter.register(HomeMeDivider.class, new DividerBinder());
        adapter.register(HomeMeCompany.class, new CompanyBinder());

        // Every class that can appear in the presenter's data needs a binder registered here,
        // otherwise the adapter has no binder for that row.
        adapter.register(HomeImageTask.class, new ImageTaskBinder());
        adapter.register(HomeImageAdTask.class, new ImageAdTaskBinder());

        gamesCenterView = rootView.findViewById(R.id.games_center_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        loadingBar.setVisibility(View.GONE);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        layoutManager = new XLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, the header update and full reloads redraw rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        refreshLayout.setOnRefreshListener(this);
        // 空白页点击刷新
        emptyView.setOnClickListener(new MeEmptyClickListener(this));
        // Registered last; from here until unregisterEvents, the subscribed events arrive on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    public void showData(List<Object> data) {
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter == null) {
            return;
        }
        // An empty result keeps the existing rows and leaves page unchanged; the empty view
        // appears only if the adapter has no rows yet.
        if (data == null || data.isEmpty()) {
            if (adapter.getItems() != null && adapter.getItems().isEmpty()) {
                showEmpty();
            }
            return;
        }
        // Rows are replaced as a whole, and settings entries are stripped before the adapter sees
        // the list; page advances only after a successful display.
        items.clear();
        items.addAll(data);
        // 过滤“设置”界面的栏目
        filterFeatures();
        AppConfig.instance.onMeDataLoaded();
        hideEmpty();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        page++;
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    public void release() {
    }

}
