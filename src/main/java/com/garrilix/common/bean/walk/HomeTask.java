/*
 * Nests the home task rows as HomeTask.DataBean.ListBean, the type that EventTaskClick carries
 * with a tap. A row's fields are public except countdown. That one has a getter and a setter, so
 * it can be changed after the row is built.
 */
package com.garrilix.common.bean.walk;

import java.io.Serializable;

/** The home task list. */
public class HomeTask {

    public static class DataBean {

        /**
         * One task row: what it asks ([type] names the page it opens), the gold it pays, its
         * [status] (0 to do, 1 done and not yet claimed, 2 claimed) and a [countdown] in seconds
         * before it can be done again.
         */
        public static class ListBean implements Serializable {
            public String task_id;
            public String type;
            public String title;
            public String desc;
            public String gold;
            public String btn_text;
            public int status;
            /**
             * This is a primitive int, so a row that never had it set reads 0 seconds.
             */
            private int countdown;

            public int getCountdown() {
                return countdown;
            }

            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }
        }
    }
}
