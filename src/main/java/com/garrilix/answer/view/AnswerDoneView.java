/*
 * Drives the answer-result panel of a quiz screen. It inflates one layout, binds its views, and
 * then refreshes them from a shared QuestionIdiomBean. The owner sets that bean through
 * setQuestionBean and updates it through updateFromPage, onAnswerResult and onLifeAdded.
 * createView must run first, because the refresh methods write to the bound views, and
 * setQuestionBean must come before onAnswerResult or updateFromPage, which ignore calls while no
 * question bean is held. Clicks go to the AnswerPresenter callback for data loads and to the
 * AnswerActionListener for dialogs and red packet picks, while a CountDownTimer shows the time to
 * the next life.
 */
package com.garrilix.answer.view;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter;
import com.garrilix.ad.msdk.presenter.ExpressAdPresenter;
import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.UserProfileBean;
import com.garrilix.common.bean.ccy.AnswerPageBean;
import com.garrilix.common.bean.ccy.AnswerRedBean;
import com.garrilix.common.bean.ccy.AnswerResultBean;
import com.garrilix.common.bean.ccy.LiveBean;
import com.garrilix.common.bean.ccy.QuestionIdiomBean;
import com.garrilix.common.bean.ccy.QuestionsBean;
import com.garrilix.common.bean.ccy.RedPackageBean;
import com.garrilix.common.event.AdPosition;
import com.garrilix.common.utils.UserUtils;
import com.garrilix.common.utils.ToastUtils;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.utils.TextFormatUtils;
import com.garrilix.common.widget.adapter.BaseAdapterHelper;
import com.garrilix.common.widget.adapter.CommonAdapter;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;

import java.util.List;

import unnamed.Logger;
import unnamed.RewardAdRequest;
import unnamed.RewardAdCallback;
import unnamed.DateUtils;
import unnamed.AnswerPresenter;
import unnamed.SpHelper;
import unnamed.AnswerActionListener;
import unnamed.TaskManager;

/**
 * Serves as the click listener for each bound button itself; onClick dispatches by view id.
 */
public class AnswerDoneView implements View.OnClickListener{
    private final Activity activity;
    private FrameLayout doneView;
    private AnswerActionListener actionListener;
    /**
     * Presenter used to reload the answer page, load the red packet list, load the next question
     * and toggle the red package.
     */
    private AnswerPresenter callback;
    /**
     * Shared state behind the panel: lives, red packets left, withdrawal limit, questions and user
     * profile. It stays null until setQuestionBean accepts a bean, and several entry points return
     * early while it is null.
     */
    private QuestionIdiomBean questionBean;
    //定时
    private CountDownTimer countDownTimer;
    /**
     * True while a timer runs; startCountDown refuses to start another until cancelCountDown
     * clears it.
     */
    private boolean counting;
    /**
     * Seconds left to the next life. It is set when a timer starts and lowered once per tick, and
     * updateLiveInfo compares it with a fresh value to decide whether to restart the timer.
     */
    private int liveTimeLeft;//体力剩余时间
    private BestInterFullRewardAdPresenter rewardAdPresenter;//激励广告
    private TextView lifeTime;//体力倒计时
    private TextView lifeSum;//体力数量
    private ImageView lifeAddIv;
    private TextView txMoney;//提现金额
    private ImageView toTxIv;//提现按钮
    private FrameLayout redPackageLayout;//红包布局
    private ImageView topRedPackageIv;//打开红包
    private TextView redPackageTips;//可拆红包数量
    private TextView levelText;
    private ImageView toHomeIv;//首页按钮
    private ImageView toNextIv;//下一题按钮&&复活按钮
    private ImageView toExplainIv;//查看解析
    private TextView getMoneyTips;//提现提示
    private FrameLayout adContainer;//广告
    private View openRedLayout;
    private GridView openRedGrid;
    private CommonAdapter<AnswerRedBean> redAdapter;
    /**
     * Packets last passed to showRedPackets; the grid click handler looks positions up in this
     * list.
     */
    private List<AnswerRedBean> redList;
    /**
     * Last packet picked in the grid; it keeps its value between clicks.
     */
    private AnswerRedBean selectedRed;
    /**
     * Result of the latest answer, which decides whether the next button moves on or revives; null
     * until onAnswerResult runs.
     */
    private AnswerResultBean answerResult;
    private View analyzeLayout;
    private  FrameLayout moneyAnimLayout;
    private LottieAnimationView addMoneyAnim;
    private  TextView addMoneyText;
    private LottieAnimationView clickRightAnim;

    /////////////////////////////////////////////////////////////////////////   anim

    private void initAddMoneyAnim() {
        // Sets up the reward animation from the reward_tips assets with a repeat count of 0, so
        // each playAnimation call plays it once.
        if(addMoneyAnim  == null){
            return;
        }
        addMoneyAnim.setRenderMode(RenderMode.AUTOMATIC);
        addMoneyAnim.setImageAssetsFolder("reward_tips");
        addMoneyAnim.setAnimation("reward_tips.json");
        addMoneyAnim.setRepeatCount(0/* repeated times */);
        // When the animation ends, the overlay is hidden and notifyFinished runs, so each shown
        // reward is followed by an answer page reload; the isInvalid check keeps this from
        // touching a finishing activity.
        addMoneyAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(isInvalid() || addMoneyAnim ==null || moneyAnimLayout ==null){
                    return;
                }

                addMoneyAnim.cancelAnimation();
                moneyAnimLayout.setVisibility(View.GONE);
                Logger.d("AnswerPresenter", "---onAnimationEnd---getUserInfo--");
                notifyFinished();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Prefixes the amount with a plus sign (0.30 becomes +0.30), shows the overlay and plays the
     * animation; the listener added in initAddMoneyAnim hides the overlay again.
     */
    private void showAddMoney(String money) {
        if(moneyAnimLayout ==null || addMoneyAnim ==null || addMoneyText ==null){
            return;
        }
        addMoneyText.setText("+"+money);
        moneyAnimLayout.setVisibility(View.VISIBLE);
        addMoneyAnim.playAnimation();
    }

    /**
     * Only stores its collaborators; no views exist until createView inflates them.
     */
    public AnswerDoneView(Activity activity,AnswerPresenter callback, AnswerActionListener listener) {
        this.activity = activity;
        this.callback = callback;
        this.actionListener = listener;
    }

    /**
     * Guard run before UI work from callbacks and timers, so nothing is drawn for an activity that
     * is finishing or already destroyed.
     */
    private boolean isInvalid(){
            return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public View getDoneView() {
        return doneView;
    }

    public void createView(Bundle savedInstanceState) {
            if(activity == null){
                return;
            }
            // Inflated without a parent, so the view only appears once the caller attaches
            // getDoneView to its own hierarchy.
            doneView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.view_answer_done, null);
            //绑定view
            bindViews(doneView);
            initListeners();
    }

    private void initListeners() {
    }

    /**
     * Called after the life countdown ends and after the reward animation finishes.
     */
    private void notifyFinished(){
        if(callback !=null){
            callback.loadAnswerPage();
        }
    }
    /**
     * Stores the result for the next button, applies the lives from the response when present,
     * fills the result views, then loads an express ad.
     */
    public void onAnswerResult(AnswerResultBean resultBean) {
            if(isInvalid() || questionBean ==null){
                return;
            }
            answerResult = resultBean;
            if(resultBean.getUser_live() !=null){
                //回答结果：更新体力
                questionBean.setLive(resultBean.getUser_live());
                updateLiveInfo();
            }

            showResult(resultBean,questionBean.getQuestions(),questionBean.getUser_profile());
            showExpressAd();
    }

    /**
     * Skipped when the app config hides ads; otherwise the shared presenter renders into
     * adContainer under a fixed result-page position name.
     */
    private void showExpressAd(){
            if(AppConfig.instance.isHideAd()){
                return;
            }
            if(adContainer ==null){
                return;
            }
            adContainer.setVisibility(View.VISIBLE);
            ExpressAdPresenter helper = ExpressAdPresenter.getInstance(activity);
            helper.setAdParams(false, "答题结果页","");
            helper.show(activity, adContainer);
    }

    /**
     * Looks up each view by id and registers this object on the clickable ones. initAddMoneyAnim
     * runs last because it needs addMoneyAnim bound.
     */
    private void bindViews(FrameLayout parent) {
        lifeTime = parent.findViewById(R.id.lifeTimeTv);
        lifeSum = parent.findViewById(R.id.lifeSumTv);
        lifeAddIv = parent.findViewById(R.id.lifeAddIv);
        txMoney = parent.findViewById(R.id.txMoneyTv);
        toTxIv = parent.findViewById(R.id.toTxIv);
        redPackageLayout = parent.findViewById(R.id.topRedPackageLay);
        topRedPackageIv = parent.findViewById(R.id.topRedPackageIv);
        redPackageTips = parent.findViewById(R.id.topRedPackageTipsTv);
        levelText = parent.findViewById(R.id.levelTv);
        toHomeIv = parent.findViewById(R.id.toHomeIv);
        toNextIv = parent.findViewById(R.id.toNextIv);
        toExplainIv = parent.findViewById(R.id.toExplainIv);
        getMoneyTips= parent.findViewById(R.id.getMoneyTipsTv);
        adContainer = parent.findViewById(R.id.tt_express_container);
        analyzeLayout = parent.findViewById(R.id.questionAnalyzeLay);
        // The panel background is clickable so that a tap on it closes the explanation.
        View rootView = parent.findViewById(R.id.dialogLay);
        clickRightAnim = parent.findViewById(R.id.clickRightLav);


        rootView.setOnClickListener(this);
        toHomeIv.setOnClickListener(this);
        toNextIv.setOnClickListener(this);
        toExplainIv.setOnClickListener(this);
        openRedLayout = parent.findViewById(R.id.openRedLay);
        openRedGrid = parent.findViewById(R.id.openRedGv);
         moneyAnimLayout = parent.findViewById(R.id.moneyAnimLay);
         addMoneyAnim = parent.findViewById(R.id.addMoneyLav);
         addMoneyText = parent.findViewById(R.id.addMoneyTv);
        openRedLayout.setOnClickListener(this);
        lifeAddIv.setOnClickListener(this);
        toTxIv.setOnClickListener(this);
        topRedPackageIv.setOnClickListener(this);

        initAddMoneyAnim();
    }

    /**
     * Only toggles between VISIBLE and GONE; it does nothing before createView.
     */
    public void setDoneVisible(boolean visible){
            if(doneView == null){
                return;
            }
            if(visible){
                doneView.setVisibility(View.VISIBLE);
            }else{
                doneView.setVisibility(View.GONE);
            }
    }

    /**
     * Copies the red packet count and withdrawal limit from a fresh page into the shared bean,
     * keeps the old lives when the page has none, then redraws the header.
     */
    public void updateFromPage(AnswerPageBean answerPageBean) {
       if(isInvalid()){
           return;
       }
        if(answerPageBean ==null || questionBean ==null){
            return;
        }
        //更新可拆红包数量
        questionBean.setRemove_red_num(answerPageBean.getRemove_red_num());
        //刷新提现金额
        questionBean.setWithdrawal_limit(answerPageBean.getWithdrawalLimit());
        //刷新体力
        if(answerPageBean.getLive() !=null){
            questionBean.setLive(answerPageBean.getLive());
        }
        updateLiveInfo();
    }

    /**
     * Redraws lives, countdown, red packet badge and withdrawal amount from questionBean. Example:
     * next_live_time 120 while liveTimeLeft is 90 cancels the running timer and starts a new
     * 120-second one. If the values match, startCountDown sees counting set and leaves the current
     * timer running.
     */
    private void updateLiveInfo(){
            if(questionBean ==null || questionBean.getLive() ==null){
                return;
            }
            LiveBean liveBean = questionBean.getLive();//体力，也就是次数
            //体力数量
            lifeSum.setText(""+liveBean.getLives());
            //倒计时还剩多长时间加1个体力
            int nextLiveTime = liveBean.getNext_live_time();
            // Positive means a life is pending. Zero shows a finished clock. A negative value
            // shows the full label with no timer.
            if(nextLiveTime>0){
                if(liveTimeLeft != nextLiveTime){
                    cancelCountDown();
                }
                startCountDown(nextLiveTime);//次数没到达限制的话，就要倒计时，
            }else if(nextLiveTime == 0){
                cancelCountDown();
                lifeTime.setText("00:00");
            }else{
                cancelCountDown();
                lifeTime.setText("已满");
            }
            //红包
            if(questionBean.getRemove_red_num()<0){
                redPackageLayout.setVisibility(View.GONE);
            }else{
                int num = questionBean.getRemove_red_num();
                redPackageLayout.setVisibility(View.VISIBLE);
                redPackageTips.setVisibility(num==0?View.INVISIBLE:View.VISIBLE);
                redPackageTips.setText(""+num);
            }
            //刷新提现
            txMoney.setText(TextFormatUtils.formatMoney(questionBean.getWithdrawal_limit()));
    }


    /**
     * Beans without questions are ignored, so a previously accepted bean stays in place.
     */
    public void setQuestionBean(QuestionIdiomBean bean) {
        if(isInvalid()){
            return;
        }
        if(bean == null || bean.getQuestions() ==null){
            return;
        }
        questionBean = bean;
        updateLiveInfo();
    }




    /**
     * Formats the amount won and plays the money animation; the page reload follows when the
     * animation ends.
     */
    public void showRedReward(RedPackageBean redPackageBean) {
        if(isInvalid()){
            return;
        }
        String red = TextFormatUtils.formatMoney(redPackageBean.getRed());
        showAddMoney(red);
    }



    /**
     * Opens the packet grid. The adapter is built once, and later calls replace its data. Packets
     * with status 1 are drawn enabled and any other status disabled.
     */
    public void showRedPackets(List<AnswerRedBean> reds) {
        if(isInvalid()){
            return;
        }
        if(reds ==null || reds.isEmpty() || openRedLayout==null){
            return;
        }
        redList = reds;
        openRedLayout.setVisibility(View.VISIBLE);
        if(redAdapter ==null){
            redAdapter = new CommonAdapter<AnswerRedBean>(activity, R.layout.item_answer_red, redList) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, AnswerRedBean item, int position) {
                    ImageView redIv = (ImageView) helper.getView(R.id.redIv);
                    redIv.setEnabled(item.getStatus() == 1);
                }
            };
            openRedGrid.setAdapter(redAdapter);
        }else{
            redAdapter.replaceAll(redList);
        }
        // A click on an enabled packet marks it opened (status 0) before telling the listener, so
        // a second tap on it returns early. Example: tapping position 2 sends the index field of
        // redList.get(2) as a string.
        openRedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loop picks the item at position; a position outside the list leaves
                // selectedRed at its previous value.
                for (int i = 0,size = redList.size(); i < size; i++) {
                    if(position == i){
                        selectedRed = redList.get(i);
                        break;
                    }
                }
                if (selectedRed ==null ) {
                    return;
                }
                if (selectedRed.getStatus() == 0) {
                    return;
                }
                selectedRed.setStatus(0);
                redAdapter.notifyDataSetChanged();
                if(actionListener !=null && selectedRed !=null){
                    actionListener.onRedSelected(selectedRed.getIndex()+"");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click first passes ClickUtils.isClickAllowed. When it refuses, the click does nothing.
        if(!ClickUtils.isClickAllowed()){
            return;
        }
        int id = v.getId();
        // Tapping the packet overlay's own background closes it.
        if(id == R.id.openRedLay){
            if(openRedLayout.getVisibility()==View.VISIBLE){
                openRedLayout.setVisibility(View.GONE);
            }
        }else if(id == R.id.topRedPackageIv){
            // With packets left, the top icon toggles: it closes an open grid and otherwise asks
            // the presenter to load the list. A count of zero or less shows the no-packets-left
            // toast.
            if(questionBean !=null && questionBean.getRemove_red_num() > 0){
                if(openRedLayout.getVisibility() == View.VISIBLE){
                    openRedLayout.setVisibility(View.GONE);
                }else{
                    //顶部红包
                    if(callback !=null){
                        callback.loadRedList();
                    }
                }
            }else{
                ToastUtils.show("今日红包已拆完，请明日再来");
            }
        }else if(id == R.id.toTxIv){
            BaseReplaceFragmentActivity.startFragment(new UserWalletFragment(),activity);
        }else if(id == R.id.lifeAddIv){
            if(questionBean !=null && actionListener !=null){
                actionListener.showTiLi(questionBean.getTi_li_url());
            }
        }else if(id == R.id.toHomeIv){
            hideAnalyze();
            if(activity !=null){
                activity.finish();
            }
        }else if(id == R.id.toNextIv){
            // TaskManager.complete and closing the explanation come before any check, so both
            // happen even when the flow returns early below.
            TaskManager.complete();
            hideAnalyze();
            if(answerResult ==null || questionBean.getUser_profile() ==null || callback ==null){
                return;
            }
            // With no lives left, the add-life dialog appears and the answer neither advances nor
            // revives.
            if(questionBean.getLive() !=null && questionBean.getLive().getLives()<=0){
                if(actionListener !=null){
                    actionListener.showAddLifeDialog(questionBean.getLive());
                }
                return;
            }
            //答题正确
            if(answerResult.isRight()){
                // Example: close_red_num 1 loads the next question at once and hides the red
                // package, while 2 or more first shows a rewarded ad. A wrong answer always goes
                // through the revive ad.
                if(questionBean.getUser_profile().getClose_red_num() <2){
                    callback.loadProgress();//下一题
                    callback.setRedPackageVisible(false);
                }else{
                    //激励广告
                    showRewardAd(false, AdPosition.REWARD_NEXT);
                }
            }else{//复活
                showRewardAd(true,AdPosition.REVIVE);
            }
        }else if(id == R.id.toExplainIv){
            toggleAnalyze();
        }else if(id == R.id.dialogLay){
            hideAnalyze();
        }
    }

    /**
     * The toast and the UserUtils.isAvailable(7) check run even when live is null; only the lives
     * update depends on it.
     */
    public void onLifeAdded(LiveBean live) {
        if(isInvalid()){
            return;
        }
        ToastUtils.show("增加体力成功！");
        if(questionBean !=null && live != null){
            questionBean.setLive(live);
            updateLiveInfo();
        }
        //通知激励广告
        if(!UserUtils.isAvailable(7)){
            if(actionListener !=null){
                actionListener.showInterstitialAd();
                SpHelper.put("KEY_CP_AD_LIFE",UserUtils.getId());
            }
        }
    }

    /**
     * When revive is false, the reward presenter is created once and reused. Each call builds a
     * new request for the given position.
     */
    private void showRewardAd(boolean revive,int position){//激励广告/插屏广告
        if(!revive){
            if (rewardAdPresenter == null) {
                rewardAdPresenter = BestInterFullRewardAdPresenter.getInstance(activity);
            }
            // Each call builds a new request with 5000 as its second argument and no listener, and
            // the callback wraps that same request.
            RewardAdRequest rewardAdRequest = new RewardAdRequest(activity, 5000);
            rewardAdRequest.setParams(position,"","");
            rewardAdRequest.setListener(null);
            rewardAdPresenter.showAd(activity, rewardAdRequest.build(), new RewardAdCallback(rewardAdRequest));
        }else{
            // The revive path uses the single interstitial-full presenter rather than the rewarded
            // one.
            InterFullSinglePresenter.getInstance(activity).showAd(position, activity);
        }
    }

    /**
     * Starts a timer that ticks each second from the given seconds, unless one already runs; a
     * caller that wants a restart must cancel first, as updateLiveInfo does.
     */
    private void startCountDown(int seconds) {
        if(counting){
            return;
        }
        liveTimeLeft = seconds;
        // Drops any leftover timer. Because this also clears counting, the flag can only be set
        // after it.
        cancelCountDown();
        counting = true;
        // The int product overflows once seconds exceeds 2,147,483, so the total in
        // milliseconds must fit an int. Example: 300 seconds gives a 300000 ms timer that ticks
        // every second.
        countDownTimer = new CountDownTimer(liveTimeLeft * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isInvalid()) {
                    return;
                }
                if (lifeTime == null) {
                    return;
                }
                // The text comes from liveTimeLeft, not millisUntilFinished, so it counts whole
                // seconds down and the field never goes below zero.
                lifeTime.setText(DateUtils.formatDuration(liveTimeLeft));
                if (liveTimeLeft > 0) {
                    liveTimeLeft--;
                }
            }

            @Override
            public void onFinish() {
                if (isInvalid()) {
                    return;
                }
                // At the end the clock reads 00:00 and notifyFinished asks the presenter for a
                // page reload.
                cancelCountDown();
                lifeTime.setText("00:00");
                //体力增加
                notifyFinished();
            }
        };
        countDownTimer.start();
    }

    /**
     * Also runs when no timer exists; clearing counting lets startCountDown begin a new timer.
     */
    private void cancelCountDown(){
        counting = false;
        if(countDownTimer !=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Shows the level number, sets the next button and explanation for a right or wrong answer,
     * shows the withdrawal rule as compact HTML only when it is non-empty, and plays the check
     * animation only on a right answer.
     */
    private void showResult(AnswerResultBean resultBean,QuestionsBean question,UserProfileBean userProfile){
        levelText.setText("第"+question.getQuestion_num()+"关");// 关卡
        // A wrong answer swaps in the revive image and hides the explanation button; a right one
        // shows it again.
        if(resultBean.isRight()){
            toNextIv.setImageResource(R.mipmap.dialog_answer_next);
            toExplainIv.setVisibility(View.VISIBLE);
        }else{
            toNextIv.setImageResource(R.mipmap.dialog_answer_revive);
            toExplainIv.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(resultBean.getWithdraw_rule_msg())){
            getMoneyTips.setVisibility(View.GONE);
        }else{
            getMoneyTips.setVisibility(View.VISIBLE);
            //解析html文本
            getMoneyTips.setText(Html.fromHtml(resultBean.getWithdraw_rule_msg(),Html.FROM_HTML_MODE_COMPACT));
        }
        //答对时播放动画
        setClickRightVisible(resultBean.isRight());
    }

    /**
     * Switches the explanation between shown and gone on each press of the explanation button.
     */
    private  void toggleAnalyze(){
        if(analyzeLayout == null){
            return;
        }
        if(analyzeLayout.getVisibility() == View.VISIBLE){
            analyzeLayout.setVisibility(View.GONE);
        }else{
            analyzeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides; unlike toggleAnalyze it never shows the explanation, so home, next and
     * background taps always leave it closed.
     */
    private  void hideAnalyze(){
        if(analyzeLayout == null){
            return;
        }
        if(analyzeLayout.getVisibility() == View.VISIBLE){
            analyzeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Stops the life timer so that it fires no further ticks or finish callbacks.
     */
    public void onDestroy(){
        cancelCountDown();
    }


    public void onResume(){

    }

    public void onPause(){

    }


    /**
     * Hiding also cancels the animation so it does not keep running while gone.
     */
    private void setClickRightVisible(boolean visible){
        if(clickRightAnim ==null){
            return;
        }
        if(visible){
            clickRightAnim.setVisibility(View.VISIBLE);
            clickRightAnim.playAnimation();
        }else{
            clickRightAnim.cancelAnimation();
            clickRightAnim.setVisibility(View.GONE);
        }
    }
}
