/*
 * Finds the refresh layout, task list and two tab views of the game task dialog once in the
 * constructor. It also keeps the type, view model and result the dialog hands it, for later reads
 * through the getters. Because the tab views are private, their clicks reach the dialog only
 * through the handler passed to setTabClickHandler, which wires both tabs at once.
 */
package com.garrilix.answer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog;
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel;
import com.garrilix.common.bean.qcjb.GameTaskBean;
import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.common.network.NetworkResult;

/** The binding of {@link R.layout#dialog_game_task}: the two task tabs and their list. */
public class DialogGameTaskBinding extends PlainDataBinding {
    @NonNull public final SwipeRefreshLayout refreshLayout;
    @NonNull public final RecyclerView recyclerView;
    /**
     * Private, so only setTabClickHandler can attach click listeners to the tabs.
     */
    @NonNull private final View tvTab1;
    @NonNull private final View tvTab2;

    public DialogGameTaskBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvTab1 = root.findViewById(R.id.tvTab1);
        tvTab2 = root.findViewById(R.id.tvTab2);
    }

    /**
     * These three values are only stored; setting any of them changes no view.
     */
    @Nullable private Integer type;
    @Nullable private AnswerHomeViewModel viewModel;
    @Nullable private NetworkResult<GameTaskBean.Result> result;

    @Nullable
    public Integer getType() {
        return type;
    }

    public void setType(@Nullable Integer type) {
        this.type = type;
    }

    @Nullable
    public AnswerHomeViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable AnswerHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Nullable
    public NetworkResult<GameTaskBean.Result> getResult() {
        return result;
    }

    public void setResult(@Nullable NetworkResult<GameTaskBean.Result> result) {
        this.result = result;
    }

    @Nullable private GameTaskDialog.TabClickHandler tabClickHandler;

    @Nullable
    public GameTaskDialog.TabClickHandler getTabClickHandler() {
        return tabClickHandler;
    }

    /**
     * Each listener calls the handler captured when it was set. A null handler removes both
     * listeners, so the tabs stop reacting instead of calling an old handler.
     */
    public void setTabClickHandler(@Nullable GameTaskDialog.TabClickHandler handler) {
        tabClickHandler = handler;
        tvTab1.setOnClickListener(handler == null ? null : v -> handler.onFirstTabClick());
        tvTab2.setOnClickListener(handler == null ? null : v -> handler.onSecondTabClick());
    }
}
