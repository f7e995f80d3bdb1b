/*
 * Lets a subclass write its body as proceed; run passes the call's arguments to it unchanged.
 */
package unnamed

/** The closure base whose body is written as [proceed]. */
abstract class MethodInvocation(state: Array<out Any?>?) : AroundClosure(state) {
    abstract fun proceed(args: Array<out Any?>?): Any?

    override fun run(args: Array<out Any?>?): Any? = proceed(args)
}
