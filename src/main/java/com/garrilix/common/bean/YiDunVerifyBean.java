/*
 * Exposes whether the check passed, as a public field and through isResult; it is false until set.
 */
package com.garrilix.common.bean;

/** The server's check of a captcha validate: whether it passed. */
public class YiDunVerifyBean {
    public boolean result;

    public boolean isResult() {
        return result;
    }
}
