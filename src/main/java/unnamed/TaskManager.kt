package unnamed

/** The red-envelope rain task the user is on (its rain or its sign-in), kept as the last one saved. */
object TaskManager {
    fun currentRainTask() = "red_rain"

    fun currentSignTask() = "red_sign"

    fun saveTask(task: String) = SpHelper.put("KEY_CURRENT_TASK", task)
}
