package unnamed

/** A callback given one value (an Int choice in the dialogs). */
typealias OnIntCallback<A, R> = (A) -> R
