package unnamed

/**
 * Scope for [sequence] builder.
 */
public abstract class SequenceScope<in T> internal constructor() {
    /**
     * Passes value to the consumer and suspends until the next element is requested.
     */
    public abstract suspend fun yield(value: T)
}
