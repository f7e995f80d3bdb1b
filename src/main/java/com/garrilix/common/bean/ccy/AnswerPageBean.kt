/*
 * Holds the answer page's state; energy is a nested LiveBean that is null until set.
 */
package com.garrilix.common.bean.ccy

/** The answer page's state: red packets left today, the withdrawal limit, energy and the rules. */
class AnswerPageBean {
    var remove_red_num = 0
    var withdrawalLimit: String? = null
    var live: LiveBean? = null
    var rule: String? = null
}
