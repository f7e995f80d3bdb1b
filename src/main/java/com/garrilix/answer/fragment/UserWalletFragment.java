/*
 * Runs the wallet page. A WalletPresenter supplies the content view that onCreateView adds, and
 * calls back through WalletActionListener for rules, interstitial and TxFail dialogs. EventBus,
 * registered from onCreate to onDestroy, delivers WeChat binding and user verification events on
 * the main thread. Only events whose position equals AdPosition.USER_WALLET written as a decimal
 * string reach the presenter.
 */
package com.garrilix.answer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter;
import com.garrilix.answer.R;
import com.garrilix.answer.dialog.TxFailDialogFragment;
import com.garrilix.common.base.BaseFragment;
import com.garrilix.common.bean.ccy.RuleBean;
import com.garrilix.common.bean.walk.BindWXEvent;
import com.garrilix.common.bean.walk.UserVerityEvent;
import com.garrilix.common.dialog.RulesH5DialogFragment;
import com.garrilix.common.event.AdPosition;
import com.garrilix.common.utils.ClickUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.WalletActionListener;
import unnamed.DismissListener;
import unnamed.WalletPresenter;

/**
 * 作用：我的钱包
 */
public class UserWalletFragment extends BaseFragment implements WalletActionListener {


    private String tag = "UserWalletFragment";
    private WalletPresenter walletPresenter;
    private FragmentActivity activity;
    private TxFailDialogFragment txFailDialog;


    /**
     * A binding code is forwarded only when it is non-empty and its position text matches this
     * page; events tagged for other positions are left to other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindWxEvent(BindWXEvent event) {
        if (isFragmentInvalid()) {
            return;
        }
        if (event != null) {
            if (!TextUtils.isEmpty(event.getCode()) && TextUtils.equals(event.getPosition(), "" + AdPosition.USER_WALLET)) {
                walletPresenter.bindWechat(event.getCode());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // The answer page layout is reused as the root, and the presenter's content view is
        // appended to it when there is one.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_answer_layout, container, false);
        // A new presenter is built for each created view and initialised with the saved state
        // before its content view is read.
        walletPresenter = new WalletPresenter(activity, this);
        walletPresenter.init(savedInstanceState);
        View contentView = walletPresenter.getContentView();
        if (contentView != null) {
            root.addView(contentView);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before unregistering, so no event can reach this fragment
        // after onDestroy returns.
        super.onDestroy();
        if (walletPresenter != null) {
            walletPresenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (walletPresenter != null) {
            walletPresenter.onResume();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerityEvent(UserVerityEvent event) {
        if (isFragmentInvalid()) {
            return;
        }
        if (event != null) {
            // Verification for this page is forwarded as action 211 with no payload; other
            // positions are ignored.
            if (TextUtils.equals(event.getPosition(), "" + AdPosition.USER_WALLET)) {
                if (walletPresenter != null) {
                    walletPresenter.handleEvent(null, 211);
                }
            }
        }
    }


    @Override
    public void showRulesDialog(String content) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        // Unlike the answer page, each allowed call creates a new dialog, and empty content is not
        // filtered out.
        RulesH5DialogFragment.newInstance().showWithContent(getChildFragmentManager(),tag,content);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarColor("#ffffff");
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    @Override
    public void showInterstitialAd() {
        if (isFragmentInvalid()) {
            return;
        }
        InterFullSinglePresenter.Companion.getInstance(activity).showAd(1003, activity);
    }

    @Override
    public void showTxFailDialog(RuleBean rule) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        // The dialog instance is reused across calls, and the isShowing check prevents a second
        // copy while one is open.
        if (txFailDialog == null) {
            txFailDialog = TxFailDialogFragment.newInstance();
        }
        if (!txFailDialog.isShowing()) {
            txFailDialog.showDialog(getChildFragmentManager(), tag, rule);
        }
        // Set on every call, after showing, so each close refreshes the wallet through the
        // presenter.
        txFailDialog.setDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
                if (walletPresenter != null) {
                    walletPresenter.refresh();
                }
            }
        });
    }

}
