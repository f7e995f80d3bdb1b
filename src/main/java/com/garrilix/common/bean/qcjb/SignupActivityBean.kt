package com.garrilix.common.bean.qcjb

/** The limited-time challenge's sign-up. */
class SignupActivityBean {
    /** "0" when the sign-up failed. */
    class Result(val bm_is_success: String?)
}
