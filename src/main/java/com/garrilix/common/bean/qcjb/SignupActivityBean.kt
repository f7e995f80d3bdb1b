package com.garrilix.common.bean.qcjb

/** The sign-up for the limited-time activity. */
class SignupActivityBean {
    /** Whether the user is signed up, and the text that says so. */
    class Result(val signed_up: Boolean, val text: String?)
}
