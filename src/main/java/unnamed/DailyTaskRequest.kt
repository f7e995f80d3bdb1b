package unnamed

import com.garrilix.common.bean.qcjb.DailyTaskResultBean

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
