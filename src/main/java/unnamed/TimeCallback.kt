/*
 * The type names the request, so one listener can serve several time requests.
 */
package unnamed

/** A time the backend answered, and the request type it came with. */
interface TimeCallback<T> {
    fun onTime(time: T, type: Int)
}
