/*
 * Bundles a phone verification request, a captcha verification request and a withdraw request
 * behind one object, and passes itself as the callback for all three. Every success or failure
 * they report comes back through onSuccess or onFailure here and is handed on to the caller's
 * callback. The phone and withdraw calls add the user id captured at construction, while the
 * captcha calls send only their own arguments.
 */
package com.ralrolio.common_business.redenveloprain.auth;

import android.app.Activity;

import unnamed.CaptchaVerifyRequest;
import unnamed.ConfigHolder;
import unnamed.PhoneVerifyRequest;
import unnamed.RedWithdrawRequest;
import unnamed.RequestCallback;

public class RedPacketAuth implements RequestCallback<Object> {

    private PhoneVerifyRequest phoneVerifier;

    private CaptchaVerifyRequest captchaVerifier;

    private final RedWithdrawRequest withdrawRequest;

    private final String userId;

    /**
     * May be null, in which case results from the three requests are silently dropped.
     */
    private RequestCallback callback;

    public RedPacketAuth(Activity activity, RequestCallback cb) {
        this.callback = cb;
        withdrawRequest = new RedWithdrawRequest(this);
        phoneVerifier = new PhoneVerifyRequest(this);
        captchaVerifier = new CaptchaVerifyRequest(this);
        // Read once here; a user id changed in ConfigHolder later is not picked up by this instance.
        userId = ConfigHolder.getInstance().getUserId();
    }

    /**
     * Relays the request's type and action unchanged, so callers tell the three requests apart by
     * these values alone.
     */
    @Override
    public void onFailure(String type, int action) {
        if (callback != null) {
            callback.onFailure(type, action);
        }
    }

    @Override
    public void onSuccess(Object response, int id) {
        if (callback != null) {
            callback.onSuccess(response, id);
        }
    }

    /**
     * The user id comes from the constructor snapshot, not from the arguments.
     */
    public void verifyPhone(String token, String accessToken) {
        if (phoneVerifier != null) {
            phoneVerifier.verify(userId, token, accessToken);
        }
    }

    public void withdraw(String money, String withdrawId, String type,
                         String prepay, String payType) {
        if (withdrawRequest != null) {
            withdrawRequest.withdraw(userId, money, withdrawId, type, prepay, payType);
        }
    }

    public void reportCaptchaError() {
        if (captchaVerifier != null) {
            captchaVerifier.reportError();
        }
    }

    public void verifyCaptcha(String validate, String captchaId) {
        if (captchaVerifier != null) {
            captchaVerifier.verify(validate, captchaId);
        }
    }
}
