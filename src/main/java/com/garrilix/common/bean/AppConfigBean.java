/*
 * Holds the backend's start-up config as Gson fills it: field names are the JSON keys, so renaming
 * a field breaks its mapping. The private fields are filled the same way and read through their
 * getters. Gson builds the object with the no-argument constructor first, so the initialisers here
 * hold when the answer lacks a key. Fields without one stay 0, false or null.
 */
package com.garrilix.common.bean;

/** The app config the backend answers at start (read with Gson). */
public class AppConfigBean {
    public String protocol_url;
    public String conceal_url;
    public String rta_money;
    public boolean rta_is_tx;
    public int nuser_double_red_packet;
    public String ctivity_rules_link;
    /** The least a WeChat withdrawal takes, in yuan. */
    public String wx_smallest_money = "";
    public int auto_jump_time;
    public int activity_switch;
    /** HomeActivity's tabs, in order, by key ("home", ...). */
    public java.util.List<String> tabs;
    public AdCddnList ad_cddn_list;
    /**
     * Starts as an empty UserDataBean, so userData is non-null unless the answer sends null for
     * it.
     */
    public UserDataBean userData = new UserDataBean();
    /**
     * Stays true when the answer lacks the key.
     */
    private boolean jump_zfb_login = true;
    private boolean is_rta_target;
    private boolean zfb_rta_switch;
    private boolean is_show_zfb_sign_in;
    private boolean cd_reward_ad;
    private boolean new_config;
    private int red_switch;
    private String is_guide;

    public boolean isJump_zfb_login() {
        return jump_zfb_login;
    }

    public boolean isIs_rta_target() {
        return is_rta_target;
    }

    public void setIs_rta_target(boolean is_rta_target) {
        this.is_rta_target = is_rta_target;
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

    public boolean isIs_show_zfb_sign_in() {
        return is_show_zfb_sign_in;
    }

    public void setIs_show_zfb_sign_in(boolean is_show_zfb_sign_in) {
        this.is_show_zfb_sign_in = is_show_zfb_sign_in;
    }

    /** Whether the charging reward asks for a video first. */
    public boolean isCd_reward_ad() {
        return cd_reward_ad;
    }

    public void setNewConfig(boolean newConfig) {
        new_config = newConfig;
    }

    /** 1 turns the home video page off. */
    public int getRedSwitch() {
        return red_switch;
    }

    public String getIs_guide() {
        return is_guide;
    }

    public int getAuto_jump_time() {
        return auto_jump_time;
    }

    /** Whether the home tab shows the old home page. */
    public boolean old_home;

    /** Ad switches of the pages. */
    public static class AdCddnList {
        /**
         * Starts at 1 when missing, while the other switches start at 0.
         */
        public int gbfbhb_cqp_switch = 1;
        public int cddn_ad_qdlxjtc;
        public int cddn_ad_jbjljgtcfb;
        public int cddn_ad_ccxjdjymfhcdy;
        public int cddn_ad_jbjljgtc;
    }

    /** The user's part of the config. */
    public static class UserDataBean {
        public String new_money_text;
        public String nuser_red_desc_text;
        public String nuser_red_jb;
        public String nuser_red_money;
        public String login_btn_jb;
        public int nuser_red_time;
        public boolean nuser_ad_switch;
        public int nuserRedSwitch;
        /**
         * An Integer, so it stays null when absent, unlike the int fields, which stay 0.
         */
        public Integer bmCgStatus;
        private int isNew;

        /** Not 0 while the user is new (before the new-user red packet). */
        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }
    }
}
