/*
 * Coordinates the withdrawal screen, with every outcome ending in a call on AtmWithDrawFragment.
 * The cash, identity, account and captcha models are built in the constructor and receive this
 * presenter as their callback. The gold and type-request models are created lazily; the signup and
 * unlock models are created fresh on each call with their own anonymous callbacks. The token is
 * read once when the presenter is built and reused by every request. Two paths lead back into
 * requestWithdraw: bindAccount once its request finishes, whatever the outcome, and requestUnlock
 * after a successful unlock.
 */
package com.garrilix.walk.home.presenter;

import android.app.Activity;

import com.garrilix.common.bean.BaseRequestModel;
import com.garrilix.common.bean.YiDunVerifyBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.qcjb.SignupActivityBean;
import com.garrilix.common.bean.walk.UserInfo;
import com.garrilix.common.bean.walk.WithdrawResult;
import com.garrilix.common.utils.ToastUtils;
import com.garrilix.walk.home.fragment.AtmWithDrawFragment;
import com.garrilix.walk.home.model.TypeRequestModel;
import com.garrilix.walk.home.model.SignupModel;
import com.garrilix.walk.home.model.GoldModel;
import com.garrilix.walk.home.model.IdentityModel;
import com.garrilix.walk.home.model.CaptchaModel;
import com.garrilix.walk.home.model.CashModel;

import unnamed.AccountModel;
import unnamed.ConfigHolder;
import unnamed.UnlockModel;
import unnamed.RequestCallback;

/**
 * 提现流程的处理器，负责连通各种模型与页面的交互。
 */
public class WithdrawPresenter implements RequestCallback<WithdrawResult> {

    private AtmWithDrawFragment fragment;
    private CashModel cashModel;
    private final IdentityModel identityModel;
    private AccountModel accountModel;
    private CaptchaModel captchaModel;
    private GoldModel goldModel;
    private TypeRequestModel requestModel;
    /**
     * Captured once in the constructor, so a token that changes later is not seen by this
     * presenter.
     */
    private final String token;

    /**
     * 构造方法并初始化内部模型。
     */
    public WithdrawPresenter(Activity activity, AtmWithDrawFragment fragment) {
        // The activity parameter is not stored.
        this.fragment = fragment;
        cashModel = new CashModel(this);
        identityModel = new IdentityModel(this);
        accountModel = new AccountModel(this);
        captchaModel = new CaptchaModel(this);
        token = ConfigHolder.getInstance().getToken();
    }

    /** 拉取报名活动信息。 */
    public void loadSignupActivity() {
        // A new SignupModel is created for every call.
        SignupModel model = new SignupModel(new RequestCallback<SignupActivityBean.Result>() {
            @Override
            public void onError(String s, int i) {
                ToastUtils.showToast(s);
            }

            @Override
            public void onSuccess(SignupActivityBean.Result result, int i) {
                if (fragment != null) {
                    fragment.onSignupResult(result);
                }
            }
        });
        model.load();
    }

    /** 提现或校验过程错误时回调。 */
    @Override
    public void onError(String msg, int code) {
        if (fragment != null) {
            fragment.showError(code, msg);
        }
    }

    public void cancelWithdrawRequest() {
        if (captchaModel != null) {
            captchaModel.cancel();
        }
    }

    /** 发起提现操作。 */
    public void requestWithdraw() {
        if (cashModel != null) {
            // Always sends the fixed argument "1" with the stored token.
            cashModel.withdraw(token, "1");
        }
    }

    public void checkVerifyCode(String validate, String captchaId) {
        if (captchaModel != null) {
            captchaModel.verify(validate, captchaId);
        }
    }

    /** 显示模型触发的错误信息。 */
    public void showErrorMessage(String msg, int code) {
        if (fragment != null) {
            fragment.showError(code, msg);
        }
    }

    /**
     * 提交请求，完成后无论成败都重新发起提现。
     */
    public void bindAccount(String userId) {
        // Created on the first call and reused afterwards. Both of its outcomes call
        // requestWithdraw.
        if (requestModel == null) {
            requestModel = new TypeRequestModel(new RequestCallback<BaseRequestModel>() {
                @Override
                public void onError(String msg, int code) {
                    // 失败时仍然尝试发起提现
                    requestWithdraw();
                }

                @Override
                public void onSuccess(BaseRequestModel requestModel, int code) {
                    requestWithdraw();
                }
            });
        }
        // The user id is passed through without checks.
        requestModel.request(userId);
    }

    /** 把易盾验证错误详情交给界面处理。 */
    public void showVerifyError(YiDunVerifyErrorBean errorBean) {
        if (fragment != null) {
            fragment.displayVerifyError(errorBean);
        }
    }

    /** 提现成功后通知界面展示结果。 */
    @Override
    public void onSuccess(WithdrawResult result, int code) {
        if (fragment != null) {
            fragment.onWithdrawSuccess(code, result);
        }
    }

    /** 返回码为 211 时通知界面。 */
    public void onLoginRequired(Object o, int code) {
        // Only code 211 reaches the fragment; every other code is ignored.
        if (code == 211) {
            if (fragment != null) {
                fragment.onLoginRequired();
            }
        }
    }

    /** 用户信息获取成功后更新界面。 */
    public void onUserInfoLoaded(Object o, int code) {
        // Both conditions are required: the code must be 111 and the object must be a UserInfo.
        if (code == 111 && (o instanceof UserInfo)) {
            if (fragment != null) {
                fragment.onUserInfo((UserInfo) o);
            }
        }
    }

    /**
     * 将实名信息提交给模型进行校验。
     */
    public void verifyIdentity(String realName, String bankName, String bankCard, String idCard, String mobile) {
        if (identityModel != null) {
            identityModel.verify(token, realName, bankName, bankCard, idCard, mobile);
        }
    }

    /** 易盾验证结果回调，失败时提示重新验证。 */
    public void onVerifyResult(YiDunVerifyBean verifyBean) {
        // A successful result with no fragment falls into the else branch, where the null check
        // then suppresses the warning.
        if (fragment != null && verifyBean.isResult()) {
            fragment.onVerifySuccess();
        } else {
            if (fragment != null) {
                fragment.showWarning("验证失败，请重新验证!", 101);
            }
        }
    }

    /** 提交收款信息。 */
    public void submitWithdraw(String deviceId, String account) {
        if (accountModel != null) {
            accountModel.bind(token, deviceId, account);
        }
    }

    /** 请求解锁，成功后重新发起提现。 */
    public void requestUnlock(String accountId) {
        // A raw RequestCallback, so the success object is taken as a plain Object.
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onError(String msg, int code) {
                // 解锁失败仅提示错误
                if (fragment != null) {
                    fragment.showError(code, msg);
                }
            }

            @Override
            public void onSuccess(Object o, int code) {
                // The withdrawal is requested before the fragment is told about the unlock.
                requestWithdraw();
                if (fragment != null) {
                    fragment.onUnlocked();
                }
            }
        };
        UnlockModel model = new UnlockModel(callback);
        model.requestUnlock(token, accountId);
    }

    /** 将模型产生的信息传递给界面提示。 */
    public void showMessage(String msg, int code) {
        if (fragment != null) {
            fragment.showMessage(msg, code);
        }
    }

    /** 拉取余额并刷新显示。 */
    public void fetchBalance() {
        // Created on the first call. Later calls reuse it and only trigger a new load.
        if (goldModel == null) {
            RequestCallback<Object> callback = new RequestCallback<Object>() {
                @Override
                public void onError(String s, int i) {
                    ToastUtils.showErrorToast(s);
                    // Error handling shows a toast and turns off the fragment's loading state.
                    fragment.setLoading(false);
                }

                @Override
                public void onSuccess(Object o, int i) {
                    if (fragment != null) {
                        fragment.onBalanceLoaded();
                    }
                }
            };
            goldModel = new GoldModel(callback);
        }
        goldModel.load();
    }

    /** 统一展示警告提示。 */
    public void showWarning(String msg, int code) {
        if (fragment != null) {
            fragment.showWarning(msg, code);
        }
    }
}
