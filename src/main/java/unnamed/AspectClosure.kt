package unnamed

/** The closure base under the name the marquee's advice extends: its body is [call]. */
abstract class AspectClosure(state: Array<out Any?>?) : AroundClosure(state) {
    abstract fun call(args: Array<Any?>?): Any?

    override fun run(args: Array<out Any?>?): Any? = call(args?.let { arrayOf(*it) })
}
