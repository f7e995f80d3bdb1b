package unnamed

/** A companion base that makes its class's one instance on first use. */
open class SingletonHolder<T>(creator: () -> T) {
    private val holder by lazy(creator)

    fun getInstance(): T = holder
}
