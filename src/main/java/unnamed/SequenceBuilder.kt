package unnamed

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * Creates a [Sequence] whose values are produced by [block]; each iteration runs [block] anew.
 */
public fun <T> sequence(block: suspend SequenceScope<T>.() -> Unit): Sequence<T> = object : Sequence<T> {
    // Each call builds a fresh coroutine, so the sequence can be iterated more than once.
    override fun iterator(): Iterator<T> = iterator(block)
}

/**
 * Creates an [Iterator] whose values are produced by [block].
 */
public fun <T> iterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
    val iterator = SequenceBuilderIterator<T>()
    // The iterator is both the scope the block runs in and the continuation it completes to
    iterator.nextStep = block.createCoroutineUnintercepted(receiver = iterator, completion = iterator)
    // The coroutine is created but not started, so block runs only once the iterator is queried.
    return iterator
}
