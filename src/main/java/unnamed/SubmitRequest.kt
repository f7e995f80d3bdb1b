/*
 * Posts the token, the question id and the chosen option to quiz/submit; the result comes back as
 * an AnswerResultBean.
 */
package unnamed

import com.garrilix.common.bean.ccy.AnswerResultBean

/** Answers question [id] with [option]. */
class SubmitRequest(callback: RequestCallback<AnswerResultBean>) : QuizRequest<AnswerResultBean>("quiz/submit", AnswerResultBean::class.java, callback) {
    fun execute(token: String?, id: String?, option: String?) = post("token" to token, "id" to id, "option" to option)
}
