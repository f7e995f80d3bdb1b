/*
 * A fun interface, so Kotlin callers can pass a lambda.
 */
package unnamed

/** The answer of an ApiClient request: its result, or null when the request failed. */
fun interface ResponseCallback<T> {
    fun onResponse(result: T?)
}
