/*
 * A holder of public fields whose data stays null until it is filled. The gold amount stays text,
 * and remain_time alone has a setter, so the remaining seconds can be overwritten in place.
 */
package com.garrilix.common.bean.walk;

/** The home page's video task row: the gold a video pays and the seconds until the next one. */
public class VideoTaskInfo {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String title;
        public String gold;
        public int remain_time;

        public int getRemain_time() {
            return remain_time;
        }

        public void setRemain_time(int remain_time) {
            this.remain_time = remain_time;
        }
    }
}
