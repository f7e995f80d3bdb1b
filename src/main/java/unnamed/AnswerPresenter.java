/*
 * Coordinates an answer screen made of two views, the question view and the done view, with a set
 * of request objects that all send the token read at construction. The progress and submit
 * requests report back to the presenter itself. Its onSuccess passes each AnswerResultBean to both
 * views, and its onFailure shows the error on the question view; several other requests route
 * their failures there too. Most other requests are built on first use and reused, and their
 * callbacks refetch page data or update one view. Lifecycle calls from the host are forwarded to
 * both views.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garrilix.answer.view.AnswerDoneView;
import com.garrilix.answer.view.AnswerQuestionView;
import com.garrilix.common.bean.GuideBean;
import com.garrilix.common.bean.ccy.AnswerPageBean;
import com.garrilix.common.bean.ccy.AnswerResultBean;
import com.garrilix.common.bean.ccy.LiveBean;
import com.garrilix.common.bean.ccy.QuestionIdiomBean;
import com.garrilix.common.bean.ccy.RedListBean;
import com.garrilix.common.bean.ccy.RedPackageBean;
import com.garrilix.common.bean.qcjb.DailyTaskResultBean;
import com.garrilix.common.event.GuideEvent;

import org.greenrobot.eventbus.EventBus;

public class AnswerPresenter implements RequestCallback<AnswerResultBean> {
    public boolean paused = false;
    private final Activity activity;
    /**
     * 答题页
     */
    private final AnswerQuestionView answerView;
    private GuideRequest guideRequest;
    /**
     * 红包页
     */
    private final AnswerDoneView answerDoneView;
    /**
     * 进度
     */
    private final ProgressRequest progressRequest;
    /**
     * 提交答案
     */
    private final SubmitRequest submitRequest;
    /**
     * These request objects start null and are created on the first call that needs them; later
     * calls reuse the same instance and its callback.
     */
    private AnswerPageRequest answerPageRequest;
    private SilentRequest silentRequest;
    private PassRedRequest passRedRequest;
    private DailyTaskRequest dailyTaskRequest;
    /**
     * Captured once in the constructor, so a token changed later in ConfigHolder is not picked up
     * by this presenter.
     */
    private final String token;

    private OpenRedRequest openRedRequest;
    private LiveRequest liveRequest;
    private RedListRequest redListRequest;

    public AnswerPresenter(Activity activity, AnswerActionListener listener) {
        this.activity = activity;
        token = ConfigHolder.getInstance().getToken();
        answerView = new AnswerQuestionView(activity, this, listener);
        answerDoneView = new AnswerDoneView(activity, this, listener);
        // Both requests take the presenter as their callback, so their results arrive at onSuccess
        // and onFailure below and reach both views.
        progressRequest = new ProgressRequest(this);
        submitRequest = new SubmitRequest(this);
    }

    @Override
    public void onSuccess(AnswerResultBean answerResultBean, int code) {

        if (answerView != null) {
            answerView.onAnswerResult(answerResultBean);
        }

        if (answerDoneView != null) {
            answerDoneView.onAnswerResult(answerResultBean);
        }
    }

    public void loadAnswerPage() {
        if (answerPageRequest == null) {
            answerPageRequest = new AnswerPageRequest(new RequestCallback<AnswerPageBean>() {
                @Override
                public void onSuccess(AnswerPageBean result, int code) {
                    if (answerView != null) {
                        answerView.bindAnswerPage(result);
                    }
                    if (answerDoneView != null) {
                        answerDoneView.updateFromPage(result);
                    }
                }

                @Override
                public void onFailure(String errMsg, int status) {
                    Logger.e("AnswerPresenter", "status==" + status + ",errMsg==" + errMsg);
                }
            });
        }
        // Executed on every call, so reload and the reward flows below each start a fresh page
        // fetch; failures here are only logged and never reach the question view's error display.
        answerPageRequest.execute(token);
    }

    @Override
    public void onFailure(String errMsg, int status) {
        if (answerView != null) {
            answerView.showError(status, errMsg);
        }
    }

    public void loadProgress() {
        if (progressRequest != null) {
            progressRequest.execute(token);
        }
    }

    public void submitAnswer(String id, String option) {
        if (submitRequest != null) {
            submitRequest.execute(token, id, option);
        }
    }

    public void reload() {
        // The page request is asynchronous, so the refresh below runs before the new page data
        // arrives.
        loadAnswerPage();

        if (answerView != null) {
            answerView.refresh();
        }
    }

    public void onPause() {
        if (answerView != null) {
            answerView.onPause();
        }

        if (answerDoneView != null) {
            answerDoneView.onPause();
        }
    }

    public void onResume() {
        if (answerView != null) {
            answerView.onResume();
        }

        if (answerDoneView != null) {
            answerDoneView.onResume();
        }
    }

    public void onDestroy() {
        if (answerView != null) {
            answerView.onDestroy();
        }
        if (answerDoneView != null) {
            answerDoneView.onDestroy();
        }
    }

    public void createView(Bundle savedInstanceState) {
        if (answerView != null) {
            answerView.createView(savedInstanceState);
        }
        if (answerDoneView != null) {
            answerDoneView.createView(savedInstanceState);
        }
    }

    /***
     * 设置红包可见
     */
    public void setRedPackageVisible(boolean isVisible) {
        if (answerView != null) {
            // The two views are toggled in opposite directions: passing true shows the done view
            // and hides the question content, and false does the reverse.
            answerView.setContentVisible(!isVisible);
        }

        if (answerDoneView != null) {
            answerDoneView.setDoneVisible(isVisible);
        }
    }


    public void reportStatus() {
        if (silentRequest == null) {
            silentRequest = new SilentRequest(new RequestCallback<Object>() {
                @Override
                public void onSuccess(Object result, int code) {
                }

                @Override
                public void onFailure(String errMsg, int status) {
                }
            });
        }
        // Both callbacks are empty, so the outcome of this report is ignored.
        silentRequest.execute(token);
    }

    public View getAnswerPageView() {
        if (answerView != null) {
            return answerView.getView();
        }
        return null;
    }

    public View getAnswerSideView() {
        if (answerDoneView != null) {
            return answerDoneView.getDoneView();
        }
        return null;
    }


    public void loadRedList() {
        if (redListRequest == null) {
            redListRequest = new RedListRequest(new RequestCallback<RedListBean>() {
                @Override
                public void onSuccess(RedListBean result, int code) {
                    if (answerDoneView != null) {
                        answerDoneView.showRedPackets(result.getList());
                    }
                }

                @Override
                public void onFailure(String errMsg, int status) {
                    AnswerPresenter.this.onFailure(errMsg, status);
                }
            });
        }
        redListRequest.execute(token);
    }

    /**
     * 领取红包
     */
    public void requestPassRed(String count) {
        Logger.d("AnswerPresenter", "---requestPassRed---");
        if (passRedRequest == null) {
            passRedRequest = new PassRedRequest(new RequestCallback<RedPackageBean>() {
                @Override
                public void onSuccess(RedPackageBean result, int code) {
                    // Starts a page refetch and then shows the package at once without waiting for
                    // it; the false flag is passed through as given.
                    loadAnswerPage();
                    if (answerView != null) {
                        answerView.showRedPackage(result, false);
                    }
                }

                @Override
                public void onFailure(String errMsg, int status) {
                    //领取失败
                    setRedPackageVisible(true);
                    // After the switch to the done view, the error is also shown on the question
                    // view through the shared failure path.
                    AnswerPresenter.this.onFailure(errMsg, status);
                }
            });
        }
        passRedRequest.execute(token, count);
    }

    /**
     * 领取答题红包
     */
    public void openAnswerRed(String count) {
        Logger.d("AnswerPresenter", "---openAnswerRed---");
        if (openRedRequest == null) {
            openRedRequest = new OpenRedRequest(new RequestCallback<RedPackageBean>() {
                @Override
                public void onSuccess(RedPackageBean result, int code) {
                    // As in requestPassRed, the page is refetched, but here the reward goes to the
                    // done view rather than the question view.
                    loadAnswerPage();
                    if (answerDoneView != null) {
                        answerDoneView.showRedReward(result);
                    }
                }

                @Override
                public void onFailure(String errMsg, int status) {
                    AnswerPresenter.this.onFailure(errMsg, status);
                }
            });
        }
        openRedRequest.execute(token, count);
    }


    public void loadDailyTask() {
        // Unlike the other requests, a new request and callback are built on every call, and no
        // token is passed.
        dailyTaskRequest = new DailyTaskRequest(new RequestCallback<DailyTaskResultBean.Result>() {
            @Override
            public void onSuccess(DailyTaskResultBean.Result result, int code) {
                // The response can arrive after the activity is gone, so views are touched only
                // while it is alive; failures are ignored.
                if (activity.isDestroyed()) return;
                answerView.showDailyTask(result);
            }

            @Override
            public void onFailure(String errMsg, int status) {
            }
        });
        dailyTaskRequest.execute();
    }

    /**
     * 加血任务
     */
    public void loadLive() {
        if (liveRequest == null) {
            liveRequest = new LiveRequest(new RequestCallback<LiveBean>() {
                @Override
                public void onSuccess(LiveBean result, int code) {
                    if (answerDoneView != null) {
                        answerDoneView.onLifeAdded(result);
                    }
                    // Progress is reloaded after a life is added, and its result comes back
                    // through this presenter's onSuccess to both views.
                    loadProgress();
                }

                @Override
                public void onFailure(String errMsg, int status) {
                    AnswerPresenter.this.onFailure(errMsg, status);
                }
            });
        }
        liveRequest.execute(token);
    }

    public void showQuestion(QuestionIdiomBean questionBean) {
        if (answerView != null) {
            answerView.showQuestion(questionBean);
        }
        if (answerDoneView != null) {
            answerDoneView.setQuestionBean(questionBean);
        }
    }

    public void showGuideIfNeeded() {
        UserReadDataHelper userReadDataHelper = UserReadDataHelper.INSTANCE;
        // The stored flag becomes true once loadGuide decides not to show the guide, which stops
        // later guide requests.
        boolean isClear = userReadDataHelper.getBoolean("KEY_ANSWER_GUIDE_2", false);
        String is_guide = AppConfigHolder.config.getIs_guide();
        if (!TextUtils.isEmpty(is_guide)) {
            // The config value is tested by substring, so for example "1,2" passes; a request is
            // made only when the value contains "2" and the flag is still false.
            if (is_guide.contains("2") && !isClear) {
                loadGuide("get");
            }
        }
    }

    /**
     * 答题新手引导
     *
     * @param type get
     */
    public void loadGuide(String type) {
        if (guideRequest == null) {
            // The callback is built once and captures the type from that first call, so later
            // calls compare against the first type even if they pass another.
            guideRequest = new GuideRequest(new RequestCallback<GuideBean>() {
                @Override
                public void onSuccess(GuideBean result, int code) {
                    // Example: a response with is_guide 0 for type "get" shows the guide and posts
                    // GuideEvent(true); any other response marks the guide done locally and posts
                    // GuideEvent(false).
                    if (result.getIs_guide() == 0 && TextUtils.equals("get", type)) {
                        if (answerView != null) {
                            answerView.showGuide();
                            EventBus.getDefault().post(new GuideEvent(true));
                        }
                    } else {
                        UserReadDataHelper.INSTANCE.putBoolean("KEY_ANSWER_GUIDE_2", true);
                        EventBus.getDefault().post(new GuideEvent(false));
                    }
                }

                @Override
                public void onFailure(String errMsg, int status) {
                    Logger.e("AnswerPresenter", "status==" + status + ",errMsg==" + errMsg);
                    // Failures also post GuideEvent(false), the same event the success path posts
                    // when the guide is not shown.
                    EventBus.getDefault().post(new GuideEvent(false));

                }
            });
        }
        // The third argument is the same "2" that showGuideIfNeeded looks for in the config value.
        guideRequest.execute(token, type, "2");
    }
}
