/*
 * One bean serves both an answer's result and the progress answer, so the fields that are set tell
 * the caller which one it holds.
 */
package com.garrilix.common.bean.ccy

/**
 * An answer's result ([answer] and [analysis] set) or the progress (the question to answer next
 * in [question]); [pass_red] red packets wait to be claimed for the levels passed.
 */
class AnswerResultBean {
    var isRight = false
    var answer: String? = null
    var analysis: String? = null
    var user_live: LiveBean? = null
    var withdraw_rule_msg: String? = null
    var question: QuestionIdiomBean? = null
    var pass_red = 0
}
