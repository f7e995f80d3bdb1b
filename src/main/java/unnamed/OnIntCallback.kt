package unnamed

/** A popup's choice callback: it gets the choice (such as 0 close, 1 confirm). */
typealias OnIntCallback<T, R> = (T) -> R
