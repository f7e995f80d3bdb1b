/*
 * A fun interface, so Java and Kotlin callers can pass lambdas to ThreadUtils.
 */
package unnamed

/** A piece of work for the main thread. */
fun interface UiRunnable {
    fun run()
}
