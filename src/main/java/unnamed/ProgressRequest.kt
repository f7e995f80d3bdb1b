/*
 * Posts the user's token to quiz/progress; the current question and the user's energy come back as
 * an AnswerResultBean.
 */
package unnamed

import com.garrilix.common.bean.ccy.AnswerResultBean

/** The question to answer now, with the user's energy. */
class ProgressRequest(callback: RequestCallback<AnswerResultBean>) : QuizRequest<AnswerResultBean>("quiz/progress", AnswerResultBean::class.java, callback) {
    fun execute(token: String?) = post("token" to token)
}
