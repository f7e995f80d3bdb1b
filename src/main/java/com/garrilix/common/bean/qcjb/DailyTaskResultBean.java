/*
 * Result holds the xjdrwtx task, and Task counts finished against needed withdrawals: with
 * finish_num 2 and need_num 3, one more is due.
 */
package com.garrilix.common.bean.qcjb;

/** The daily tasks' progress; xjdrwtx is the cash withdrawal task. */
public class DailyTaskResultBean {
    public static class Result {
        public Task xjdrwtx;
    }

    /** Withdrawals done and needed, and whether the task's own reward was withdrawn. */
    public static class Task {
        public int finish_num;
        public int need_num;
        public boolean is_tx;

        public boolean is_tx() {
            return is_tx;
        }
    }
}
