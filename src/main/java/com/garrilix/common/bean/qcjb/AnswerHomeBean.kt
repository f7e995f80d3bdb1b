/*
 * Models the quiz home page answer. Result holds the challenge status, the running challenge
 * (CgingInfo), energy (LiveBean), the withdrawal limit and what is still needed to withdraw
 * (DrawRule), together with the rules link, the phone-binding flag and the task-tip flag. Every
 * field is nullable and has no default, so callers must handle null for each one, including the
 * Int status codes.
 */
package com.garrilix.common.bean.qcjb

import com.garrilix.common.bean.ccy.LiveBean

/** The quiz home page. */
class AnswerHomeBean {
    /**
     * [bmCgStatus]: 1 may sign up for the limited-time challenge, 2 in it, 3 and 4 withdrawal
     * notices by [drawRule]; [bm_count] challenges done; [cgadopt] seconds without a withdrawal
     * chance.
     */
    class Result {
        var bmCgStatus: Int? = null
        var cgingInfo: CgingInfo? = null
        var live: LiveBean? = null
        var withdrawalLimit: String? = null
        var cgadopt: Int? = null
        var drawRule: DrawRule? = null
        var bm_count: Int? = null
        var ctivity_rules_link: String? = null
        var bind_phone: Boolean? = null
        var is_task_tip: Boolean? = null

        /** The running challenge: seconds left, speed-up seconds and levels passed. */
        class CgingInfo(val remainingTime: Int?, val sjjsb_time: Int?, val cgNum: Int?)

        /** What is still needed to withdraw: [num] levels for [money], or [routine_money] yuan. */
        class DrawRule(val money: String?, val num: Int?, val routine_money: String?)
    }
}
