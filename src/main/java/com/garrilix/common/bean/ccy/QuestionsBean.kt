/*
 * Holds one question's id, number, blanked idiom and options, and the options list may be null.
 */
package com.garrilix.common.bean.ccy

/** One idiom question: the idiom with a blank in [title], the [options] to fill it with. */
class QuestionsBean {
    var id: String? = null
    var question_num = 0
    var title: String? = null
    var options: List<String>? = null
}
