/*
 * A mutable record whose fields are public, so the withdraw flow reads and writes them directly.
 * The setters and isBig only wrap fields for callers that go through accessors.
 */
package com.common.withdraw.tixian;

/**
 * One withdrawal as the withdraw flow carries it: what is paid (withdraw_id or task_id, money,
 * type), where to (pay_type 1 WeChat, 2 Alipay), and the steps still due. prepay 1 asks for the
 * pre-withdrawal first; the flow sets it to 2 for the real one.
 */
public class WithdrawInfoBean {
    public String withdraw_id;
    public String task_id;
    public String type;
    public String money;
    public String user_money;
    /**
     * Boxed, so it can be null, unlike prepay; unboxing a null Integer throws.
     */
    public Integer pay_type;
    public int prepay;
    public boolean bind_wx;
    public boolean bind_zfb;
    public boolean is_verify_captcha;
    public boolean is_verify_phone;
    public String captcha_id;
    public String verify_mode;
    /** A reward video is watched between the pre-withdrawal and the withdrawal. */
    public Boolean isNeedWithdrawVideo;
    /** A big amount: bigVerifyContent is shown before the captcha. */
    public boolean is_big;
    public String bigVerifyContent;
    /** The result's texts, set when the withdrawal is done. */
    public String tips;
    public String answerTips;

    public boolean isBig() {
        return is_big;
    }

    public void setBind_zfb(boolean bind_zfb) {
        this.bind_zfb = bind_zfb;
    }

    public void setBind_wx(boolean bind_wx) {
        this.bind_wx = bind_wx;
    }

    /**
     * The setter names differ from the field names, so callers must use these names rather than
     * the usual setIs_ form.
     */
    public void set_verify_captcha(boolean verify) {
        is_verify_captcha = verify;
    }

    public void set_verify_phone(boolean verify) {
        is_verify_phone = verify;
    }
}
