package unnamed

/**
 * The outcome of a home model's request: the data and the model's request type (or, for the video
 * page's models, the backend's event text). Callers implement the forms they read.
 */
interface DataCallback<T> {
    fun onSuccess(data: T?, type: Int) {}

    fun onFail(errorMsg: String?, type: Int) {}

    fun onSuccess(data: T, event: String) {}

    fun onError(msg: String) {}
}
