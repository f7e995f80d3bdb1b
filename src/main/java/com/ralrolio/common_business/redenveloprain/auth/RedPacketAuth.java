package com.ralrolio.common_business.redenveloprain.auth;

import android.app.Activity;

import unnamed.AnalyticsRequest;
import unnamed.ConfigHolder;
import unnamed.DetailReporter;
import unnamed.EventTracker;
import unnamed.RequestCallback;

/**
 * Relays the outcome of every helper request to the callback given at construction, so callers see
 * one result stream.
 */
public class RedPacketAuth implements RequestCallback<Object> {

    private EventTracker phoneVerifier;

    private AnalyticsRequest captchaVerifier;

    private final DetailReporter withdrawRequest;

    private final String appKey;

    private RequestCallback callback;

    public RedPacketAuth(Activity activity, RequestCallback cb) {
        this.callback = cb;
        // Each helper gets this object as its callback, so their results arrive through onFailure
        // and onSuccess below.
        withdrawRequest = new DetailReporter(this);
        phoneVerifier = new EventTracker(this);
        captchaVerifier = new AnalyticsRequest(this);
        // Read once here; a key changed in ConfigHolder later is not picked up by this instance.
        appKey = ConfigHolder.getInstance().getUserId();
    }

    @Override
    public void onFailure(String type, int action) {
        // With no callback, results are silently dropped.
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

    public void verifyPhone(String token, String accessToken) {
        if (phoneVerifier != null) {
            phoneVerifier.report(appKey, token, accessToken);
        }
    }

    public void withdraw(String money, String withdrawId, String type,
                         String prepay, String payType) {
        if (withdrawRequest != null) {
            withdrawRequest.report(appKey, money, withdrawId, type, prepay, payType);
        }
    }

    public void reportCaptchaError() {
        if (captchaVerifier != null) {
            captchaVerifier.request();
        }
    }

    public void verifyCaptcha(String validate, String captchaId) {
        if (captchaVerifier != null) {
            captchaVerifier.submit(validate, captchaId);
        }
    }
}
