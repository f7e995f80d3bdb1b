package com.garrilix.common.bean;

/** The backend's check of a YiDun captcha. */
public class YiDunVerifyBean {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
