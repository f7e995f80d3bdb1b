/*
 * Models the sign-in week as public fields: daily_gold holds the DailyGold days, signed_finish is
 * boxed and may be null, and bind_ali is a plain boolean. Each day mixes the backend's data with
 * today and itemType, which the popups set on it.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/** The user's sign-in week: its seven days, whether all are signed, and whether Alipay is bound. */
public class SignInDataHomeBean {
    public List<DailyGold> daily_gold;
    public Boolean signed_finish;
    public boolean bind_ali;

    /** One day of the week: its reward, whether it is today and signed, and the checks its payout needs. */
    public static class DailyGold {
        public int day;
        /**
         * This is a boxed Float, so money may be null and must be checked before it is unboxed.
         */
        public Float money;
        public boolean is_today;
        public int is_signed;
        /** Reward videos to watch before the day's payout. */
        public int jlsp_num;
        /** The day number of today, set on each day by the popups. */
        public int today;
        /** 1 for the last (big) day of the grid, 0 for the others. */
        public int itemType;
        /**
         * These are boxed Booleans, so each check may be null and must not be unboxed without a
         * null test.
         */
        public Boolean is_verify_phone;
        public Boolean is_verify_captcha;
        public String type;
        public String withdraw_id;
        public String captcha_id;
        public String verify_mode;

        public boolean is_today() {
            return is_today;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
