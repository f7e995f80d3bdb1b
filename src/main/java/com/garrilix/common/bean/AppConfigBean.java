package com.garrilix.common.bean;

/** The app config the backend answers at start (read with Gson). */
public class AppConfigBean {
    public String protocol_url;
    public String conceal_url;
    public String rta_money;
    private boolean jump_zfb_login = true;
    private boolean is_rta_target;
    private boolean rta_is_tx;
    private boolean zfb_rta_switch;
    private boolean is_show_zfb_sign_in;
    public UserDataBean userData = new UserDataBean();
    /** The least a WeChat withdrawal takes, in yuan. */
    public String wx_smallest_money = "";

    public boolean isJump_zfb_login() {
        return jump_zfb_login;
    }

    public boolean isIs_rta_target() {
        return is_rta_target;
    }

    public boolean isRta_is_tx() {
        return rta_is_tx;
    }

    public void setRta_is_tx(boolean rta_is_tx) {
        this.rta_is_tx = rta_is_tx;
    }

    public boolean isZfb_rta_switch() {
        return zfb_rta_switch;
    }

    public void setIs_show_zfb_sign_in(boolean is_show_zfb_sign_in) {
        this.is_show_zfb_sign_in = is_show_zfb_sign_in;
    }

    /** The user's part of the config. */
    public static class UserDataBean {
        public String new_money_text;
        public String nuser_red_desc_text;
        public String nuser_red_jb;
        public String login_btn_jb;
    }
}
