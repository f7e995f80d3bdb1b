/*
 * Runs the answer page. An AnswerPresenter builds the side and page views that onCreateView adds
 * to the root layout, and calls back into this fragment through AnswerActionListener to open
 * dialogs, rewarded ads and interstitials. Rewarded-ad requests carry 5000, and onContinueEvent
 * handles main-thread ContinueEvent posts with that same type. It routes them by AdPosition to
 * reload lives, open the saved red pack, grant saved extra coin or refresh progress. The pending
 * fields hold a red pack amount, its origin and an extra-coin value from the moment a dialog or ad
 * is requested until a later callback or event uses them.
 */
package com.garrilix.answer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter;
import com.garrilix.answer.R;
import com.garrilix.answer.dialog.AddLifeDialogFragment;
import com.garrilix.answer.dialog.IdiomGuideDialogFragment;
import com.garrilix.answer.dialog.RandomRedPackDialogFragment;
import com.garrilix.answer.dialog.TxTaskDialogFragment;
import com.garrilix.answer.mvvm.ui.activity.WebActivity;
import com.garrilix.common.base.BaseFragment;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.ccy.LiveBean;
import com.garrilix.common.bean.ccy.RedPackageBean;
import com.garrilix.common.dialog.RulesH5DialogFragment;
import com.garrilix.common.dialog.ShowRedPackDialogFragment;
import com.garrilix.common.event.AdPosition;
import com.garrilix.common.event.ContinueEvent;
import com.garrilix.common.utils.UserUtils;
import com.garrilix.common.utils.ClickUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Logger;
import unnamed.RewardAdListener;
import unnamed.DialogActionListener;
import unnamed.DismissListener;
import unnamed.RewardAdRequest;
import unnamed.ThreadUtils;
import unnamed.RewardAdCallback;
import unnamed.AnswerPresenter;
import unnamed.SpHelper;
import unnamed.UiRunnable;
import unnamed.AnswerActionListener;
import unnamed.TaskManager;

/**
 * 作用：答题新样式
 */
public class AnswerIdiomNewFragment extends BaseFragment implements AnswerActionListener {


    private AddLifeDialogFragment addLifeDialog;
    /**
     * Created on the first allowed guide click and reused for every later one.
     */
    IdiomGuideDialogFragment idiomGuideDialog;
    private RulesH5DialogFragment rulesDialog;
    private String tag = "AnswerFragment";
    private FragmentActivity activity;
    private AnswerPresenter answerPresenter;//答题
    private View bottomView;
    private View headerView;
    private RandomRedPackDialogFragment randomRedPackDialog;
    private ShowRedPackDialogFragment showRedPackDialog;
    private TxTaskDialogFragment txTaskDialog;//提现任务
    /**
     * Origin of the last red pack passed to showRandomRedPack; its negation is the last showDialog
     * argument whenever that dialog is opened or reopened.
     */
    private boolean pendingFromContinueNum;
    /**
     * Amount from the last showRandomRedPack call; dismissRandomRedPack opens it once and resets
     * it to 0, and 0 means there is nothing left to open.
     */
    private int pendingAmount;
    /**
     * Value stored by showExtraCoinAd and held until an EXTRA_COIN event opens it.
     */
    private String pendingExtraCoin;
    /**
     * Created lazily by the first rewarded ad and reused for all later requests.
     */
    private BestInterFullRewardAdPresenter rewardAdPresenter;

    @Override
    public void showRulesDialog(String content) {
        // Null or empty content returns before the click throttle is consulted.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        // One dialog instance serves every call, and the isShowing check keeps a second tap from
        // showing it twice while it is open.
        if (rulesDialog == null) {
            rulesDialog = RulesH5DialogFragment.newInstance();
        }
        if (!rulesDialog.isShowing()) {
            rulesDialog.showWithContent(getChildFragmentManager(), "RulesH5Dialog", content);
        }
    }

    @Override
    public void showIdiomGuide() {
        if (!ClickUtils.canClickGuide()) {
            return;
        }
        if (idiomGuideDialog == null) {
            idiomGuideDialog = IdiomGuideDialogFragment.newInstance();
        }
        if (!idiomGuideDialog.isShowing()) {
            idiomGuideDialog.show(getChildFragmentManager(), tag);
        }
    }

    @Override
    public void showRedPackage(RedPackageBean bean) {
        if (!ClickUtils.canClickRedPack()) {
            return;
        }
        if (showRedPackDialog == null) {
            showRedPackDialog = ShowRedPackDialogFragment.newInstance();
        }
        if (!showRedPackDialog.isShowing()) {
            showRedPackDialog.showWithRedPack(getChildFragmentManager(), tag, bean);
        }
        // Set on every call, also when the dialog was already showing. On dismiss it restores the
        // red-package entry and, 300 ms later on the UI thread, may show an interstitial.
        showRedPackDialog.setListener(new DismissListener() {
            @Override
            public void onDismiss() {
                if (answerPresenter != null) {
                    answerPresenter.setRedPackageVisible(true);
                }
                ThreadUtils.postDelayed(new UiRunnable() {
                    @Override
                    public void run() {
                        // show the interstitial unless it is still in its cooldown, then remember when it was shown
                        if (!UserUtils.isInAdCooldown(8)) {
                            showInterstitialAd();
                            SpHelper.INSTANCE.put("KEY_CP_AD_PASS_RED", UserUtils.getCurrentTime());
                        }
                    }
                }, 300L);

            }
        });
    }

    @Override
    public void showAddLifeDialog(LiveBean liveBean) {
        if (!ClickUtils.canClickAddLife()) {
            return;
        }
        if (addLifeDialog == null) {
            addLifeDialog = AddLifeDialogFragment.newInstance();
        }
        // Replaced on every call, so result 0 sees this call's liveBean. A free refill is loaded
        // directly only when free_power_num is above 0 and free_power_num_admin is exactly "1".
        // For example, 2 free refills with admin "0" still go through the ADD_LIFE rewarded ad.
        addLifeDialog.setActionListener(new DialogActionListener() {
            @Override
            public void onAction(int result) {
                if (result == 0) {
                    if (liveBean != null && liveBean.getFree_power_num() > 0 && "1".equals(liveBean.getFree_power_num_admin())) {
                        if (answerPresenter != null) {
                            answerPresenter.loadLive();
                        }
                    } else {
                        showRewardAd(AdPosition.ADD_LIFE);
                    }
                } else if (result == 1) {
                    // Result 1 reloads progress only while the answer page view is visible.
                    if (bottomView.getVisibility() == View.VISIBLE) {
                        loadProgress();
                    }
                } else if (result == 2) {
                    // Result 2 closes the dialog; an exception from dismiss is only printed, so
                    // the callback does not crash the page.
                    try {
                        addLifeDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        if (!addLifeDialog.isShowing()) {
            addLifeDialog.showDialog(getChildFragmentManager(), tag, liveBean);
        }
    }

    @Override
    public void showTxTaskDialog() {
        if (isFragmentInvalid()) {
            return;
        }
        if (!ClickUtils.canClickTxTask()) {
            return;
        }
        // The first call creates and shows the dialog, and later calls show it again only if it is
        // not already open.
        if (txTaskDialog == null) {
            txTaskDialog = TxTaskDialogFragment.newInstance();
            txTaskDialog.showDialog(getChildFragmentManager(), "TxTaskDialog", true);
        } else {
            if (!txTaskDialog.isShowing()) {
                txTaskDialog.showDialog(getChildFragmentManager(), "TxTaskDialog", true);
            }
        }
        // Attached on every call, after showDialog, and routes each result to handleTxTaskResult.
        txTaskDialog.setOnResultListener(result -> handleTxTaskResult(result));
    }

    /**
     * Result 0 does nothing. Any other result resumes a paused flow by reopening the red pack
     * saved in pendingAmount and pendingFromContinueNum with answerPaused true, then clears the
     * pause flag. If nothing was paused, it reloads the page instead.
     */
    private void handleTxTaskResult(int result) {
        if (result == 0) {
            return;
        }
        if (answerPresenter.paused) {
            showRandomRedPack(pendingAmount, pendingFromContinueNum, true);
            answerPresenter.paused = false;
        } else {
            if (answerPresenter != null) {
                answerPresenter.reload();
            }
        }
    }

    /**
     * Once past the throttle and validity checks, the amount and origin are saved even when
     * answerPaused is false. In that case no dialog opens, and the values wait until
     * handleTxTaskResult reopens them. In the dialog, onReceive on a normal red pack goes through
     * the RANDOM_RED_PACK rewarded ad, while one from the continue count is closed and opened at
     * once.
     */
    @Override
    public void showRandomRedPack(int amount, boolean fromContinueNum, boolean answerPaused) {
        if (!ClickUtils.canClickRandomRedPack()) {
            return;
        }
        if (isFragmentInvalid()) {
            return;
        }
        pendingFromContinueNum = fromContinueNum;
        pendingAmount = amount;
        if (!answerPaused) {
            return;
        }
        if (randomRedPackDialog == null) {
            randomRedPackDialog = RandomRedPackDialogFragment.newInstance();
        }
        randomRedPackDialog.setListener(new RandomRedPackDialogFragment.OnRedPackListener() {
            @Override
            public void onClose() {
                if (answerPresenter != null) {
                    answerPresenter.setRedPackageVisible(true);
                }
            }

            @Override
            public void onReceive() {
                if (!fromContinueNum) {
                    showRewardAd(AdPosition.RANDOM_RED_PACK);
                } else {
                    dismissRandomRedPack();
                }
            }
        });
        // The dialog instance and its listener are reused, so the listener from the latest call
        // decides how onReceive behaves.
        if (!randomRedPackDialog.isShowing()) {
            randomRedPackDialog.showDialog(getChildFragmentManager(), tag, "闯关红包", !fromContinueNum);
        }
    }


    /**
     * Does nothing when the presenter has not been created yet.
     */
    private void reportStatus() {
        if (answerPresenter != null) {
            answerPresenter.reportStatus();
        }
    }

    /**
     * dismissAllowingStateLoss does not throw when the host's state has already been saved.
     * Resetting pendingAmount to 0 makes a second call, such as a repeated RANDOM_RED_PACK event,
     * open nothing. The amount is passed as a decimal string, so 25 becomes "25".
     */
    private void dismissRandomRedPack() {
        randomRedPackDialog.dismissAllowingStateLoss();
        if (answerPresenter != null) {
            if (pendingAmount != 0) {
                answerPresenter.openAnswerRed(pendingAmount + "");
                pendingAmount = 0;
            }
        }
    }

    private void loadProgress() {
        if (answerPresenter != null) {
            answerPresenter.loadProgress();
        }
    }


    /**
     * Events of any type other than 5000 are ignored, as are 5000 events for positions not listed
     * below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(ContinueEvent updateEvent) {
        if (isFragmentInvalid()) {
            return;
        }
        if (updateEvent != null) {
            if (updateEvent.getType() == 5000) {
                if (updateEvent.getAdPosition() == AdPosition.ADD_LIFE) {
                    if (answerPresenter != null) {
                        answerPresenter.loadLive();
                    }
                } else if (updateEvent.getAdPosition() == AdPosition.RANDOM_RED_PACK) {
                    dismissRandomRedPack();
                } else if (updateEvent.getAdPosition() == AdPosition.EXTRA_COIN) {
                    // pendingExtraCoin is cleared after use, so a repeated EXTRA_COIN event grants
                    // nothing more.
                    if (answerPresenter != null && !TextUtils.isEmpty(pendingExtraCoin)) {
                        answerPresenter.openAnswerRed(pendingExtraCoin);
                        pendingExtraCoin = "";
                    }
                } else if (updateEvent.getAdPosition() == AdPosition.RESUME_ANSWER || updateEvent.getAdPosition() == AdPosition.REWARD_NEXT || updateEvent.getAdPosition() == AdPosition.REVIVE) {
                    // RESUME_ANSWER and the next/revive ads report status, reload progress and
                    // then hide the red-package entry.
                    reportStatus();
                    loadProgress();
                    answerPresenter.setRedPackageVisible(false);
                }
            }
        }
    }

    /**
     * Registration lasts from here to onDestroy, beyond the view's lifetime, so the handler checks
     * isFragmentInvalid before acting.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.fragment_answer_layout, container, false);

        // A new presenter is made for each created view, with this fragment as the listener it
        // calls back; both views are read after createView has run with the saved state.
        answerPresenter = new AnswerPresenter(activity, this);
        answerPresenter.createView(savedInstanceState);

        bottomView = answerPresenter.getAnswerPageView();
        headerView = answerPresenter.getAnswerSideView();

        // The side view is added before the page view, so in the RelativeLayout the page view is
        // drawn above it where they overlap.
        if (headerView != null) {
            root.addView(headerView);
        }

        if (bottomView != null) {
            root.addView(bottomView);
        }


        // When a launched activity returns, the answer page reloads only if the presenter exists
        // and the fragment is still valid.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (answerPresenter != null) {
                    if (!isFragmentInvalid()) {
                        answerPresenter.loadAnswerPage();
                    }
                }
            }
        });
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (answerPresenter != null) {
            answerPresenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (answerPresenter != null) {
            answerPresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (answerPresenter != null) {
            answerPresenter.onResume();
        }
        // Counts every resume of this fragment under KEY_CP_AD_OPEN_ANSWER2; a missing value reads
        // as 0, so the first resume stores 1.
        int value = SpHelper.INSTANCE.getInt("KEY_CP_AD_OPEN_ANSWER2", 0);
        SpHelper.INSTANCE.putInt("KEY_CP_AD_OPEN_ANSWER2", value + 1);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        Logger.d(tag, "---onVisible---");
        // Refreshes the shared TaskManager each time the page becomes visible.
        TaskManager.INSTANCE.refresh();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        Logger.d(tag, "---onInvisible---");
    }


    @Override
    public void showExtraCoinAd(String extraCoin) {
        // Stored before the ad is requested so the later EXTRA_COIN event can find the value.
        this.pendingExtraCoin = extraCoin;
        showRewardAd(AdPosition.EXTRA_COIN);
    }

    @Override
    public void showInterstitialAd() {
        if (isFragmentInvalid()) {
            return;
        }
        InterFullSinglePresenter.Companion.getInstance(activity).showAd(1004, activity);
    }

    /** A red packet of the grid was picked: it opens through the pass red packet, its index the amount. */
    @Override
    public void onRedSelected(String index) {
        // The index string is parsed as the amount, so "3" opens a pass red pack of 3. A
        // non-numeric string throws NumberFormatException.
        showRandomRedPack(Integer.parseInt(index), false, true);
    }

    /** The energy page at url. */
    @Override
    public void showTiLi(String url) {
        startActivity(new Intent(activity, WebActivity.class).putExtra("web_url", url));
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

    /**
     * Each call sends a new request with this position through the shared presenter. The listener
     * captures the position, so skip and failure handling applies only to RANDOM_RED_PACK
     * requests.
     */
    private void showRewardAd(int position) {
        if (rewardAdPresenter == null) {
            rewardAdPresenter = BestInterFullRewardAdPresenter.Companion.getInstance(activity);
        }
        RewardAdRequest request = new RewardAdRequest(activity, 5000);
        request.setParams(position, "", "");
        request.setListener(new RewardAdListener() {
            @Override
            public void onAdStatus(String requestId) {
                // reopen the pass-level red pack when the video was skipped or failed
                if (position == AdPosition.RANDOM_RED_PACK) {
                    if (TextUtils.equals(requestId, "onSkippedVideo")||TextUtils.equals(requestId,"RewardVideoErrorFull")) {
                        // Reopened only if it is not already open, using pendingFromContinueNum
                        // from the last showRandomRedPack call.
                        if (!randomRedPackDialog.isShowing()) {
                            randomRedPackDialog.showDialog(getChildFragmentManager(), tag, "闯关红包", !pendingFromContinueNum);
                        }
                    }
                }

            }

            @Override
            public void onReward(GoldBean gold, String requestId) {

            }
        });
        rewardAdPresenter.loadRewardAd(activity, request.getAdType(), new RewardAdCallback(request));
    }

}
