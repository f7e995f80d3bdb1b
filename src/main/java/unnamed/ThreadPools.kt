/*
 * Each call makes a new cached pool, whose idle threads end after sixty seconds.
 */
package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The app's background threads. */
object ThreadPools {
    @JvmStatic
    fun createExecutor(): ExecutorService = Executors.newCachedThreadPool()
}
