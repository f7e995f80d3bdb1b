package unnamed

/** The closure base under the name the red-envelope rain's dialogs extend: it reads its state as [arguments]. */
abstract class ClosureBase(state: Array<Any?>) : AroundClosure(state) {
    val arguments: Array<Any?>
        get() = state
}
