package unnamed

import com.garrilix.common.bean.GuideBean

/** Asks ([type] "get") or marks ("set") whether the user has seen guide [guide]. */
class GuideRequest(callback: RequestCallback<GuideBean>) : QuizRequest<GuideBean>("quiz/guide", GuideBean::class.java, callback) {
    fun execute(token: String?, type: String?, guide: String?) = post("token" to token, "type" to type, "guide" to guide)
}
