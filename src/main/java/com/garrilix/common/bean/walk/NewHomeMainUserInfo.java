/*
 * Models the new header's answer. data is a public DataBean with the user's state, taskBeanList
 * holds the header tasks, and isCache marks an answer that came from a cache. The task list and
 * isCache have setters, so a caller can attach tasks or mark the copy after the object is built.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/** The new home page's header: the user's state and the header tasks. */
public class NewHomeMainUserInfo {
    public DataBean data;
    private List<MainHeaderTaskBean> taskBeanList;
    /**
     * This stays false until setCache is called, so a new instance counts as a live answer.
     */
    private boolean isCache;

    public DataBean getData() {
        return data;
    }

    public List<MainHeaderTaskBean> getTaskBeanList() {
        return taskBeanList;
    }

    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) {
        this.taskBeanList = taskBeanList;
    }

    /** Whether the header was shown from a cached answer rather than a live one. */
    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    /** The user's state as the header shows it. */
    public static class DataBean {
        public String gold;
        public String money;
        public int steps;
        public String pfhb_icon;
        public String cgpfrk_icon;
        public String kf_url;
        public int yundong_red_time;
        /**
         * baiyuan_guide has only a getter, while showGuideLmk and sign_tips also have setters, so
         * the client can change those two in place.
         */
        private boolean baiyuan_guide;
        private boolean showGuideLmk;
        private boolean sign_tips;

        public boolean isBaiyuan_guide() {
            return baiyuan_guide;
        }

        public boolean isShowGuideLmk() {
            return showGuideLmk;
        }

        public void setShowGuideLmk(boolean showGuideLmk) {
            this.showGuideLmk = showGuideLmk;
        }

        public boolean getSign_tips() {
            return sign_tips;
        }

        public void setSign_tips(boolean sign_tips) {
            this.sign_tips = sign_tips;
        }
    }
}
