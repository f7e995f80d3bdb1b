/*
 * Models the quiz wallet answer as Java beans with private fields and getters. Result carries the
 * balance, the challenge status, the account bindings and the energy fields, plus a LevelWithdraw
 * whose rule_list holds one Rule_list for each withdrawal amount. Only a few fields have setters:
 * the challenge status, the two bindings, and a rule's video count and verify flags. Those are the
 * only values the client can change on an instance it already holds.
 */
package com.garrilix.common.bean.qcjb;

import java.util.List;

/** The quiz wallet: the balance, the challenge state, energy, and the withdrawal rules by level. */
public class AnswerWithdrawBean {
    public static class Result {
        private String money;
        private LevelWithdraw level_withdraw;
        /**
         * This is a boxed Integer, so getBmCgStatus may return null, unlike the primitive
         * withdraw_status in Rule_list.
         */
        private Integer bmCgStatus;
        private Boolean bind_wx;
        private Boolean bind_zfb;
        private Integer lives;
        private Integer video_day_num;
        /**
         * This is a string, not a boolean, like the field of the same name in LiveBean.
         */
        private String free_power_num_admin;
        private Integer day_video_get_life_value;
        /**
         * The name is spelled ctivity_rules_link here, just as in AnswerHomeBean, and the getter
         * keeps the same spelling.
         */
        private String ctivity_rules_link;

        public String getMoney() { return money; }
        public LevelWithdraw getLevel_withdraw() { return level_withdraw; }
        public Integer getBmCgStatus() { return bmCgStatus; }
        public void setBmCgStatus(Integer bmCgStatus) { this.bmCgStatus = bmCgStatus; }
        public Boolean getBind_wx() { return bind_wx; }
        public void setBind_wx(Boolean bind_wx) { this.bind_wx = bind_wx; }
        public Boolean getBind_zfb() { return bind_zfb; }
        public void setBind_zfb(Boolean bind_zfb) { this.bind_zfb = bind_zfb; }
        public Integer getLives() { return lives; }
        public Integer getVideo_day_num() { return video_day_num; }
        public String getFree_power_num_admin() { return free_power_num_admin; }
        public Integer getDay_video_get_life_value() { return day_video_get_life_value; }
        public String getCtivity_rules_link() { return ctivity_rules_link; }

        /** The withdrawal level: its title, text and rules. */
        public static class LevelWithdraw {
            private String title;
            private String desc;
            private List<Rule_list> rule_list;

            public String getTitle() { return title; }
            public String getDesc() { return desc; }
            public List<Rule_list> getRule_list() { return rule_list; }
        }

        /**
         * A withdrawal rule: [withdraw_status] 1 answer more, 2 may withdraw; the checks it needs
         * (a video, the phone, the captcha).
         */
        public static class Rule_list {
            /**
             * This is boxed, so getJlsp_num may return null; setJlsp_num lets the client change
             * the count in place.
             */
            private Integer jlsp_num;
            /**
             * The phone check is an Integer flag while the captcha check is a Boolean, so the two
             * are tested in different ways.
             */
            private Integer is_verify_phone;
            private Boolean is_verify_captcha;
            /**
             * This is a primitive int, so it reads 0 when it was never set, which is neither 1 nor
             * 2.
             */
            private int withdraw_status;
            private String money;
            private String captcha_id;
            private String verify_mode;
            private String withdraw_id;

            public Integer getJlsp_num() { return jlsp_num; }
            public void setJlsp_num(Integer jlsp_num) { this.jlsp_num = jlsp_num; }
            /**
             * The accessor is named like the field rather than like a getter, and it returns the
             * boxed flag, which may be null.
             */
            public Integer is_verify_phone() { return is_verify_phone; }
            public void set_verify_phone(Integer verify) { is_verify_phone = verify; }
            public Boolean is_verify_captcha() { return is_verify_captcha; }
            public void set_verify_captcha(Boolean verify) { is_verify_captcha = verify; }
            public int getWithdraw_status() { return withdraw_status; }
            public String getMoney() { return money; }
            public String getCaptcha_id() { return captcha_id; }
            public String getVerify_mode() { return verify_mode; }
            public String getWithdraw_id() { return withdraw_id; }
        }
    }
}
