/*
 * Holds a header task as private fields with accessors. Only times, bind_zfb and the two verify
 * flags have setters, so they are the values the client may change in place. The amount, the ids
 * and the checks are the parts a withdraw slot uses; the rest describes any header task.
 */
package com.garrilix.common.bean.walk;

/**
 * A task in the home header (a red packet or a cash-withdraw slot): its cooldown [times] in
 * seconds, and for a withdraw slot the amount and the checks it needs.
 */
public class MainHeaderTaskBean {
    private String task_id;
    private String type;
    private String title;
    /**
     * This is a primitive int, so it reads 0 seconds when unset; setTimes lets the cooldown change
     * in place.
     */
    private int times;
    /**
     * This is boxed, so getRemain_num may return null and must be checked before unboxing.
     */
    private Integer remain_num;
    private String money;
    private String withdraw_id;
    private String captcha_id;
    private String verify_mode;
    /**
     * The three flags are primitives, so each reads false until it is set.
     */
    private boolean bind_zfb;
    private boolean is_verify_phone;
    private boolean is_verify_captcha;

    public String getTask_id() {
        return task_id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public Integer getRemain_num() {
        return remain_num;
    }

    public String getMoney() {
        return money;
    }

    public String getWithdraw_id() {
        return withdraw_id;
    }

    public String getCaptcha_id() {
        return captcha_id;
    }

    public String getVerify_mode() {
        return verify_mode;
    }

    public boolean isBind_zfb() {
        return bind_zfb;
    }

    public void setBind_zfb(boolean bind_zfb) {
        this.bind_zfb = bind_zfb;
    }

    public boolean getIs_verify_phone() {
        return is_verify_phone;
    }

    public void setIs_verify_phone(boolean is_verify_phone) {
        this.is_verify_phone = is_verify_phone;
    }

    public boolean getIs_verify_captcha() {
        return is_verify_captcha;
    }

    public void setIs_verify_captcha(boolean is_verify_captcha) {
        this.is_verify_captcha = is_verify_captcha;
    }
}
