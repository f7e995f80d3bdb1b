/*
 * Holds a parsed withdrawal answer. Most fields are public and read directly, while is_big and
 * showCalendarRemind are private and reached through accessors. Only payType and
 * showCalendarRemind have setters, so they are the two values a caller can change after parsing.
 */
package com.garrilix.common.bean.walk;

/** The server's answer to a withdrawal: its money and texts, and how the result dialog shows it. */
public class WithdrawResult {
    public String money;
    public String withdraw_tips;
    public String withdraw_tips1;
    public String withdraw_tips2;
    /** 1 WeChat, 2 Alipay. */
    public int payType;
    public int txType;
    /** A big withdrawal: the button leads to customer service. */
    private boolean is_big;
    public String detx_btn_text;
    public String waiter_url;
    /**
     * Starts false, and can be switched later through its setter, unlike is_big.
     */
    private boolean showCalendarRemind;

    public boolean isIs_big() {
        return is_big;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public boolean isShowCalendarRemind() {
        return showCalendarRemind;
    }

    public void setShowCalendarRemind(boolean showCalendarRemind) {
        this.showCalendarRemind = showCalendarRemind;
    }

    /** Which withdrawal the success popup tells of, and its button: 4 offers the sign-in reminder. */
    public int withdrawType;
    public int btnType;
    /** The status code the answer came with. */
    public int status;
}
