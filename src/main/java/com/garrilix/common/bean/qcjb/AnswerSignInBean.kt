/*
 * Result holds whether the week is fully signed and its Daily_gold days; is_signed is an Int, so
 * it is compared with 1 rather than read as a flag.
 */
package com.garrilix.common.bean.qcjb

/** The quiz's daily sign-in money: a week of days. */
class AnswerSignInBean {
    class Result(val signed_finish: Boolean?, val daily_gold: List<Daily_gold>?) {
        /** One day: [is_signed] 1 once signed, the [money] it gives. */
        class Daily_gold(val day: Int, val money: String?, val is_today: Boolean?, val is_signed: Int)
    }
}
