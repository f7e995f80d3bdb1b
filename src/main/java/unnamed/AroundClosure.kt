package unnamed

/** A woven click's body: [run] calls the listener's handler with the state [holder, view, join point]. */
abstract class AroundClosure(state: Array<out Any?>?) : org.aspectj.runtime.internal.AroundClosure(state)
