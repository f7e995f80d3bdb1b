// Part of the backend stand-in (see Backend.kt): the home float task list. Each task is done a
// number of times a day (each reward video counts one); once done, its money goes into the user's
// balance, and the list marks it withdrawn once a withdrawal of type "float:<task id>" took it that day.
package backend

class FloatTaskApi(backend: Backend) {
    private val store = backend.store

    val tasks = mutableListOf(FloatTaskDef("video3", "看3个视频领现金", 3, 0.3))

    /** Each user's float tasks today, by uid. */
    private val days = HashMap<String, FloatTaskDay>()

    init {
        backend.route("home/float_list") { call ->
            val user = call.requireUser()
            mapOf("list" to tasks.map { task ->
                val finished = progress(user)[task.id] ?: 0
                val taken = day(user).taken(task.id)
                mapOf(
                    "task_id" to task.id, "icon" to "", "title" to task.title,
                    "content" to "完成后可提现<font color='#E53935'>${yuan(task.money)}元</font>",
                    "finishNum" to finished, "needNum" to task.needNum, "isTx" to taken,
                    "btnContent" to when {
                        finished < task.needNum -> "去完成"
                        taken -> "明日再来"
                        else -> "去提现"
                    },
                    "withdraw" to mapOf(
                        "withdraw_id" to task.id, "type" to "float:" + task.id, "money" to yuan(task.money),
                        "prepay" to 2, "pay_type" to 2, "bind_wx" to (user.wxOpenId != null), "bind_zfb" to (user.alipayId != null),
                        "is_verify_captcha" to store.withdraw.needsCaptcha(user), "is_verify_phone" to store.withdraw.needsPhone(user),
                        "captcha_id" to store.withdraw.captchaId, "verify_mode" to "MODE_CAPTCHA"
                    )
                )
            })
        }
        backend.route("home/float_progress") { call ->
            val user = call.requireUser()
            val task = tasks.firstOrNull { it.id == call.param("task_id") } ?: throw Refused("任务不存在")
            val finished = progress(user)[task.id] ?: 0
            if (finished >= task.needNum) throw Refused("任务已完成")
            progress(user)[task.id] = finished + 1
            if (finished + 1 == task.needNum) user.balance = Math.round((user.balance + task.money) * 100) / 100.0
            mapOf("finishNum" to finished + 1)
        }
    }

    private fun progress(user: User) = day(user).done

    private fun day(user: User) = days.getOrPut(user.uid) { FloatTaskDay(user.withdrawals) }.apply { dayOf(store.today()) }
}
