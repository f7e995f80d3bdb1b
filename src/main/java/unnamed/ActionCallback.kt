package unnamed

/** A popup's callback with no argument. */
typealias ActionCallback<R> = () -> R
