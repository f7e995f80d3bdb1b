package unnamed

import com.garrilix.common.bean.ccy.LiveBean

/** A life for a watched video, or a free one. */
class LiveRequest(callback: RequestCallback<LiveBean>) : QuizRequest<LiveBean>("quiz/add_life", LiveBean::class.java, callback) {
    fun execute(token: String?) = post("token" to token)
}
