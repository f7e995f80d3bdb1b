package unnamed

import com.garrilix.common.bean.GuideBean
import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.bean.ccy.AnswerResultBean
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.RedListBean
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.home.model.answers

/** One of the quiz's backend requests: posts to [path] and answers [callback] with a [type]. */
open class QuizRequest<T>(private val path: String, private val type: Class<T>, private val callback: RequestCallback<T>) {
    protected fun post(vararg params: Pair<String, Any?>) = RequestHelper().call(path, RequestParams.params(*params), type, callback.answers())
}

/** The question to answer now, with the user's energy. */
class ProgressRequest(callback: RequestCallback<AnswerResultBean>) : QuizRequest<AnswerResultBean>("quiz/progress", AnswerResultBean::class.java, callback) {
    fun execute(token: String?) = post("token" to token)
}

/** Answers question [id] with [option]. */
class SubmitRequest(callback: RequestCallback<AnswerResultBean>) : QuizRequest<AnswerResultBean>("quiz/submit", AnswerResultBean::class.java, callback) {
    fun execute(token: String?, id: String?, option: String?) = post("token" to token, "id" to id, "option" to option)
}

class AnswerPageRequest(callback: RequestCallback<AnswerPageBean>) : QuizRequest<AnswerPageBean>("quiz/page", AnswerPageBean::class.java, callback) {
    fun execute(token: String?) = post("token" to token)
}

/** Tells the backend the user came back to answering. */
class SilentRequest(callback: RequestCallback<Any>) : QuizRequest<Any>("quiz/report_status", Any::class.java, callback) {
    fun execute(token: String?) = post("token" to token)
}

/** Today's red packets to open. */
class RedListRequest(callback: RequestCallback<RedListBean>) : QuizRequest<RedListBean>("quiz/red_list", RedListBean::class.java, callback) {
    fun execute(token: String?) = post("token" to token)
}

/** Claims the red packets of [count] levels passed. */
class PassRedRequest(callback: RequestCallback<RedPackageBean>) : QuizRequest<RedPackageBean>("quiz/pass_red", RedPackageBean::class.java, callback) {
    fun execute(token: String?, count: String?) = post("token" to token, "count" to count)
}

/** Opens today's red packet [count] (its index). */
class OpenRedRequest(callback: RequestCallback<RedPackageBean>) : QuizRequest<RedPackageBean>("quiz/open_red", RedPackageBean::class.java, callback) {
    fun execute(token: String?, count: String?) = post("token" to token, "count" to count)
}

/** Today's withdrawal task. */
class DailyTaskRequest(callback: RequestCallback<DailyTaskResultBean.Result>) :
    QuizRequest<DailyTaskResultBean.Result>("quiz/daily_task", DailyTaskResultBean.Result::class.java, callback) {
    private var cancelled = false

    fun execute() = if (cancelled) Unit else post()

    /** The request is not sent any more. */
    fun cancel() {
        cancelled = true
    }
}

/** A life for a watched video, or a free one. */
class LiveRequest(callback: RequestCallback<LiveBean>) : QuizRequest<LiveBean>("quiz/add_life", LiveBean::class.java, callback) {
    fun execute(token: String?) = post("token" to token)
}

/** Asks ([type] "get") or marks ("set") whether the user has seen guide [guide]. */
class GuideRequest(callback: RequestCallback<GuideBean>) : QuizRequest<GuideBean>("quiz/guide", GuideBean::class.java, callback) {
    fun execute(token: String?, type: String?, guide: String?) = post("token" to token, "type" to type, "guide" to guide)
}
