/*
 * Posts the token to quiz/report_status; the answer is read as a plain Any.
 */
package unnamed

/** Tells the backend the user came back to answering. */
class SilentRequest(callback: RequestCallback<Any>) : QuizRequest<Any>("quiz/report_status", Any::class.java, callback) {
    fun execute(token: String?) = post("token" to token)
}
