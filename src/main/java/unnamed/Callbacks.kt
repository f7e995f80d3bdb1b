package unnamed

/** A callback that takes nothing, as the popups call it on their action. */
typealias ActionCallback<T> = () -> T
