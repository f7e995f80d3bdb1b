package unnamed

/** The closure base under the name some listeners extend. */
abstract class AdviceClosure(state: Array<out Any?>?) : AroundClosure(state)
