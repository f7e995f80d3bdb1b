/*
 * Requests the quiz/page answer as an AnswerPageBean, posting the given token under the key token.
 */
package unnamed

import com.garrilix.common.bean.ccy.AnswerPageBean

class AnswerPageRequest(callback: RequestCallback<AnswerPageBean>) : QuizRequest<AnswerPageBean>("quiz/page", AnswerPageBean::class.java, callback) {
    fun execute(token: String?) = post("token" to token)
}
