/*
 * Holds the quiz home's views, found once by id in the constructor. The top bar and progress
 * includes are grouped into TopBar and PassProgressBar, whose constructors search only inside
 * their include's root, and the background include is kept as a bare Include. setHomeData only
 * stores the result, while setHandler is the one member that wires a click, looking up the rank
 * view when it is called.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment;
import com.garrilix.common.bean.qcjb.AnswerHomeBean;
import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.common.network.NetworkResult;

/** The binding of {@link R.layout#frament_answer_home}, the quiz home; the page sets its views itself. */
public class FramentAnswerHomeBinding extends PlainDataBinding {

    /** The top bar: energy with its countdown, money, withdraw, sound and rules. */
    public static class TopBar {
        @NonNull public final View root;
        @NonNull public final TextView lifeSumText;
        @NonNull public final TextView txMoneyText;
        @NonNull public final TextView lifeTimeText;
        @NonNull public final View sjjsbView;
        @NonNull public final View energyIcon;
        @NonNull public final View moneyIcon;
        /**
         * Kept as an ImageView, unlike the other icons, so its drawable can be changed without a
         * cast.
         */
        @NonNull public final ImageView switchSoundIcon;
        @NonNull public final View ivSwitchBg;
        @NonNull public final View stvRule;
        @NonNull public final View toTxIv;

        /**
         * Searches only under the top-bar include's root, so these ids need only be unique inside
         * that layout.
         */
        TopBar(View root) {
            this.root = root;
            lifeSumText = root.findViewById(R.id.lifeSumText);
            txMoneyText = root.findViewById(R.id.txMoneyText);
            lifeTimeText = root.findViewById(R.id.lifeTimeText);
            sjjsbView = root.findViewById(R.id.sjjsbView);
            energyIcon = root.findViewById(R.id.energyIcon);
            moneyIcon = root.findViewById(R.id.moneyIcon);
            switchSoundIcon = root.findViewById(R.id.switchSoundIcon);
            ivSwitchBg = root.findViewById(R.id.ivSwitchBg);
            stvRule = root.findViewById(R.id.stvRule);
            toTxIv = root.findViewById(R.id.toTxIv);
        }
    }

    /** The running challenge's progress: levels passed of 1000 and the time left. */
    public static class PassProgressBar {
        @NonNull public final View root;
        @NonNull public final ProgressBar progressBar;
        @NonNull public final TextView remainTimeText;
        @NonNull public final TextView progressValueText;
        @NonNull public final TextView passNumText;

        /**
         * Like TopBar, the search is limited to the progress include's root.
         */
        PassProgressBar(View root) {
            this.root = root;
            progressBar = root.findViewById(R.id.progressBar);
            remainTimeText = root.findViewById(R.id.remainTimeText);
            progressValueText = root.findViewById(R.id.progressValueText);
            passNumText = root.findViewById(R.id.passNumText);
        }
    }

    /** An included layout that is only its root. */
    public static class Include {
        @NonNull public final View root;

        /**
         * Public, unlike the other two constructors, so other bindings can wrap their own
         * includes, as FragmentUserWalletBinding does for its title bar.
         */
        public Include(View root) {
            this.root = root;
        }
    }

    @NonNull public final SwipeRefreshLayout swipeRefresh;
    @NonNull public final ViewFlipper vfRollingInfo;
    @NonNull public final TopBar includeHomeTopBar;
    @NonNull public final View gpNoWithdraw;
    @NonNull public final ImageView btnStart;
    @NonNull public final PassProgressBar includePassProgressBar;
    @NonNull public final TextView tvNoticeInfo;
    @NonNull public final ScrollView scrollView;
    @NonNull public final View coinTargetView;
    @NonNull public final View targetFlyView;
    @NonNull public final View flStatusBar;
    @NonNull public final View tvThousandsYuanTip;
    @NonNull public final Include includeBg;
    @NonNull public final View lavUnWithdraw;
    @NonNull public final View lavTask;
    @NonNull public final View lavTaskLookup;
    @NonNull public final View lavTaskTakeAward;

    public FramentAnswerHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        vfRollingInfo = root.findViewById(R.id.vfRollingInfo);
        // The id set on an include tag replaces the included layout's root id, so this finds the
        // root that TopBar then searches.
        includeHomeTopBar = new TopBar(root.findViewById(R.id.includeHomeTopBar));
        gpNoWithdraw = root.findViewById(R.id.gpNoWithdraw);
        // The field name differs from its id, iv_start_up, so editing the layout must keep that
        // id.
        btnStart = root.findViewById(R.id.iv_start_up);
        includePassProgressBar = new PassProgressBar(root.findViewById(R.id.includePassProgressBar));
        tvNoticeInfo = root.findViewById(R.id.tvNoticeInfo);
        scrollView = root.findViewById(R.id.scrollView);
        coinTargetView = root.findViewById(R.id.coinTargetView);
        targetFlyView = root.findViewById(R.id.targetFlyView);
        flStatusBar = root.findViewById(R.id.flStatusBar);
        tvThousandsYuanTip = root.findViewById(R.id.tvThousandsYuanTip);
        includeBg = new Include(root.findViewById(R.id.includeBg));
        lavUnWithdraw = root.findViewById(R.id.lavUnWithdraw);
        lavTask = root.findViewById(R.id.lavTask);
        lavTaskLookup = root.findViewById(R.id.lavTaskLookup);
        lavTaskTakeAward = root.findViewById(R.id.lavTaskTakeAward);
    }

    /**
     * Kept only for getHomeData; no view here changes when it is set.
     */
    @Nullable private NetworkResult<AnswerHomeBean.Result> homeData;
    @Nullable private AnswerHomeFragment.RankClickHandler handler;

    @Nullable
    public NetworkResult<AnswerHomeBean.Result> getHomeData() {
        return homeData;
    }

    public void setHomeData(@Nullable NetworkResult<AnswerHomeBean.Result> homeData) {
        this.homeData = homeData;
    }

    @Nullable
    public AnswerHomeFragment.RankClickHandler getHandler() {
        return handler;
    }

    public void setHandler(@Nullable AnswerHomeFragment.RankClickHandler handler) {
        this.handler = handler;
        // tvRank is looked up on each call rather than held in a field. A null handler clears its
        // listener, and if tvRank is missing from the layout, this call throws.
        getRoot().findViewById(R.id.tvRank).setOnClickListener(handler == null ? null : v -> handler.onRankClick());
    }
}
