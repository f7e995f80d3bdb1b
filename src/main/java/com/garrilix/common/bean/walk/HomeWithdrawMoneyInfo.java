/*
 * Holds one withdrawal's amount and its gates as private fields with accessors. The amount has a
 * getter only. The bind and verify flags and txType have setters, so the client can update them in
 * place while the flow runs.
 */
package com.garrilix.common.bean.walk;

/** The home red-packet withdrawal: its money, the bound accounts and the checks still due. */
public class HomeWithdrawMoneyInfo {
    /**
     * As a double, an amount like 0.3 is a binary approximation, so format it before showing it.
     */
    private double money;
    private boolean bind_wx;
    private boolean bind_ali;
    private boolean is_verify_captcha;
    private boolean is_verify_phone;
    /**
     * captcha_id and verify_mode have getters only; they come with the answer and nothing here
     * changes them.
     */
    private String captcha_id;
    private String verify_mode;
    /** 1 WeChat, 2 Alipay. */
    private int txType;

    public double getMoney() {
        return money;
    }

    public boolean isBind_wx() {
        return bind_wx;
    }

    public void setBind_wx(boolean bind_wx) {
        this.bind_wx = bind_wx;
    }

    public boolean isBind_ali() {
        return bind_ali;
    }

    public void setBind_ali(boolean bind_ali) {
        this.bind_ali = bind_ali;
    }

    public boolean isIs_verify_captcha() {
        return is_verify_captcha;
    }

    public void setIs_verify_captcha(boolean is_verify_captcha) {
        this.is_verify_captcha = is_verify_captcha;
    }

    public boolean isIs_verify_phone() {
        return is_verify_phone;
    }

    public void setIs_verify_phone(boolean is_verify_phone) {
        this.is_verify_phone = is_verify_phone;
    }

    public String getCaptcha_id() {
        return captcha_id;
    }

    public String getVerify_mode() {
        return verify_mode;
    }

    public int getTxType() {
        return txType;
    }

    public void setTxType(int txType) {
        this.txType = txType;
    }
}
