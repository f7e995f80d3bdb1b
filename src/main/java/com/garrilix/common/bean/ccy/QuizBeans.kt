package com.garrilix.common.bean.ccy

import com.garrilix.common.bean.UserProfileBean

/**
 * The user's energy (lives): how many, seconds until the next one ([next_live_time], -1 when
 * full), free claims ([free_power_num], free without a video when [free_power_num_admin] is "1"),
 * video claims left today ([video_day_num]) and the lives one claim gives ([video_num]).
 */
class LiveBean {
    var lives = 0
    var next_live_time = 0
    var free_power_num = 0
    var free_power_num_admin: String? = null
    var video_day_num = 0
    var video_num = 0
}

/** One idiom question: the idiom with a blank in [title], the [options] to fill it with. */
class QuestionsBean {
    var id: String? = null
    var question_num = 0
    var title: String? = null
    var options: List<String>? = null
}

/** The question to answer with the user's state around it. */
class QuestionIdiomBean {
    var live: LiveBean? = null
    var questions: QuestionsBean? = null
    var user_profile: UserProfileBean? = null
    var remove_red_num = 0
    var withdrawal_limit: String? = null
    var ti_li_url: String? = null
}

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

/** The answer page's state: red packets left today, the withdrawal limit, energy and the rules. */
class AnswerPageBean {
    var remove_red_num = 0
    var withdrawalLimit: String? = null
    var live: LiveBean? = null
    var rule: String? = null
}

/** One of today's red packets: 1 still closed, 0 opened. */
class AnswerRedBean {
    var index = 0
    var status = 0
}

class RedListBean {
    var list: List<AnswerRedBean>? = null
}

/** Money a red packet gave ([red]), the balance after it and what is still missing to withdraw. */
class RedPackageBean {
    var red: String? = null
    var balance: String? = null
    var difference: String? = null
}

/** A withdrawal rule of the older wallet whose withdrawal failed: its money and why. */
class RuleBean(val money: String?, val msg: String?)
