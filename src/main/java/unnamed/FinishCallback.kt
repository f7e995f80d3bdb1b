package unnamed

/** Told that a page finished switching. */
interface FinishCallback {
    fun onFinish()
}
