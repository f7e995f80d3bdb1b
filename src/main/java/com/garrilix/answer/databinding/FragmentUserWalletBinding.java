/*
 * Holds the wallet page's views, found once in the constructor from the inflated root. These are
 * the refresh layout, the money, title and description texts, the withdraw-task area with its list
 * and no-data view, and the back, detail and withdraw buttons. The title bar include is wrapped in
 * the home binding's Include, which keeps only its root view. The resource and fragment setters
 * only store their value and touch no view.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment;
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean;
import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.common.network.NetworkResult;

/** The binding of {@link R.layout#fragment_user_wallet}, the quiz wallet; the page sets its views itself. */
public class FragmentUserWalletBinding extends PlainDataBinding {
    @NonNull public final SwipeRefreshLayout refreshLayout;
    @NonNull public final TextView tvMoney;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvDesc;
    @NonNull public final View flWithdrawTask;
    @NonNull public final View tvNoData;
    @NonNull public final FramentAnswerHomeBinding.Include includeTitleBar;
    @NonNull public final View flStatusBar;
    @NonNull public final RecyclerView rvWithdrawTask;
    @NonNull public final View ivBack;
    @NonNull public final View tvWithdrawDetail;
    @NonNull public final View tvBtnWithdraw;

    /**
     * Every id must be present in fragment_user_wallet, including includeTitleBar; otherwise the
     * matching field is null despite its NonNull mark.
     */
    public FragmentUserWalletBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        tvMoney = root.findViewById(R.id.tvMoney);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvDesc = root.findViewById(R.id.tvDesc);
        flWithdrawTask = root.findViewById(R.id.flWithdrawTask);
        tvNoData = root.findViewById(R.id.tvNoData);
        // The include's id lands on the included layout's root, so Include gets that root, and the
        // bar's children must be found through it.
        includeTitleBar = new FramentAnswerHomeBinding.Include(root.findViewById(R.id.includeTitleBar));
        flStatusBar = root.findViewById(R.id.flStatusBar);
        rvWithdrawTask = root.findViewById(R.id.rvWithdrawTask);
        ivBack = root.findViewById(R.id.ivBack);
        tvWithdrawDetail = root.findViewById(R.id.tvWithdrawDetail);
        tvBtnWithdraw = root.findViewById(R.id.tvBtnWithdraw);
    }

    @Nullable private NetworkResult<AnswerWithdrawBean.Result> resource;
    @Nullable private UserWalletFragment fragment;

    public void setResource(@Nullable NetworkResult<AnswerWithdrawBean.Result> resource) {
        this.resource = resource;
    }

    public void setFragment(@Nullable UserWalletFragment fragment) {
        this.fragment = fragment;
    }
}
