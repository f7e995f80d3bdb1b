package unnamed

/** Told to run a countdown of [totalMs], [remain] left. */
interface CountdownListener {
    fun startCountdown(totalMs: Long, remain: Int)
}
