package unnamed

/** A callback that takes nothing, as the popups call it on their action. */
typealias ActionCallback<T> = () -> T

/** A callback that takes one value, as the popups call it with the button pressed (0 close, 1 confirm). */
typealias OnIntCallback<A, R> = (A) -> R
