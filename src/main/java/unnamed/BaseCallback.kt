package unnamed

/** The outcome of an old-home-page model's request, with the model's code. */
interface BaseCallback<T> {
    fun onSuccess(result: T, code: Int)

    fun onError(msg: String, code: Int)
}
