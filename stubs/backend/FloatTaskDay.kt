// Part of the backend stand-in (see Backend.kt): a user's float tasks, which start again each day.
package backend

/** A user's float tasks today: each task's progress, and the withdrawals made today (of [withdrawals]). */
class FloatTaskDay(private val withdrawals: List<Withdrawal>) : Daily() {
    val done = HashMap<String, Int>()
    private var withdrawnAtDayStart = 0

    /** Whether today's withdrawal of the float task [taskId] was made. */
    fun taken(taskId: String) = withdrawals.drop(withdrawnAtDayStart).any { it.reason.endsWith(":float:$taskId") }

    override fun startDay() {
        done.clear()
        withdrawnAtDayStart = withdrawals.size
    }
}
