/*
 * Models such as PhoneModel tag every answer with their request code, so one implementer can serve
 * several models.
 */
package unnamed

/** The outcome of a withdrawal model's request, with the model's request code. */
interface ModelCallback<T> {
    fun onResult(result: T?, requestCode: Int)

    fun onRequestError(msg: String?, requestCode: Int)
}
