/*
 * The instance is made once through lazy, which is synchronized by default, so concurrent first
 * calls share the same instance.
 */
package unnamed

/** A companion base that makes its class's one instance with [creator] on first use. */
open class SingletonHolder<T>(private val creator: () -> T) {
    private val single by lazy { creator() }

    fun getInstance(): T = single
}
