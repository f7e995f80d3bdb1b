package com.garrilix.common.bean.qcjb

/** The sign-up for the limited-time challenge. */
class SignupActivityBean {
    /**
     * Whether the user is signed up ("0" in [bm_is_success] when it failed), and the text that
     * says so.
     */
    class Result(val bm_is_success: String?, val signed_up: Boolean, val text: String?)
}
