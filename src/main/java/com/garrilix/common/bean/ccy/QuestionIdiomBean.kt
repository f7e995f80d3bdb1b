/*
 * Bundles the next question with the energy, the profile, the packet count, the withdrawal limit
 * and a URL; the objects stay null until set.
 */
package com.garrilix.common.bean.ccy

import com.garrilix.common.bean.UserProfileBean

/** The question to answer with the user's state around it. */
class QuestionIdiomBean {
    var live: LiveBean? = null
    var questions: QuestionsBean? = null
    var user_profile: UserProfileBean? = null
    var remove_red_num = 0
    var withdrawal_limit: String? = null
    var ti_li_url: String? = null
}
