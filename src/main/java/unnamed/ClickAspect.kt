package unnamed

import com.garrilix.common.utils.ClickUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.Signature
import org.aspectj.runtime.reflect.Factory

/**
 * The around advice woven into the app's click listeners: a click's body (the closure behind the
 * join point) runs, unless another click ran less than 500 ms before it.
 */
open class ClickAspect {

    fun aroundClick(joinPoint: ProceedingJoinPoint): Any? =
        if (ClickUtils.isClickAllowed("aspect")) joinPoint.proceed() else null

    companion object {
        private val aspect = ClickAspect()

        @JvmStatic
        fun aspectOf() = aspect
    }
}

/** The click advice under the name the old home page runs it by. */
class AspectRunner : ClickAspect() {

    fun execute(joinPoint: ProceedingJoinPoint) = aroundClick(joinPoint)

    companion object {
        private val runner = AspectRunner()

        @JvmStatic
        fun getInstance() = runner
    }
}

/** Builds the join points the woven listeners hand to the advice, through aspectjrt's factory. */
open class JoinPointFactory(fileName: String, type: Class<*>) {
    private val factory = Factory(fileName, type)

    fun makeStaticPart(kind: String, signature: Signature, line: Int): JoinPoint.StaticPart = factory.makeSJP(kind, signature, line)

    fun createStaticPart(kind: String, signature: Signature, line: Int) = makeStaticPart(kind, signature, line)

    fun makeMethodSignature(modifiers: String, name: String, declaringType: String, paramTypes: String, paramNames: String, exceptionTypes: String, returnType: String): Signature =
        factory.makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType)

    fun createMethodSignature(modifiers: String, name: String, declaringType: String, paramTypes: String, paramNames: String, exceptionTypes: String, returnType: String) =
        makeMethodSignature(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType)

    fun makeMethodSig(modifiers: String, name: String, declaringType: String, paramTypes: String, paramNames: String, exceptionTypes: String, returnType: String) =
        makeMethodSignature(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType)

    companion object {
        @JvmStatic
        fun makeJoinPoint(staticPart: JoinPoint.StaticPart?, target: Any?, self: Any?, arg: Any?): JoinPoint = Factory.makeJP(staticPart, target, self, arg)
    }
}

/** The join-point factory under the name the old home page uses. */
class AspectFactory(fileName: String, type: Class<*>) : JoinPointFactory(fileName, type)

/** A woven click's body: [run] calls the listener's handler with the state [holder, view, join point]. */
abstract class AroundClosure(state: Array<out Any?>?) : org.aspectj.runtime.internal.AroundClosure(state)

/** The closure base under the name some listeners extend. */
abstract class AdviceClosure(state: Array<out Any?>?) : AroundClosure(state)

/** The closure base under the name the marquee's advice extends: its body is [call]. */
abstract class AspectClosure(state: Array<out Any?>?) : AroundClosure(state) {
    abstract fun call(args: Array<Any?>?): Any?

    override fun run(args: Array<out Any?>?): Any? = call(args?.let { arrayOf(*it) })
}

/** The closure base under the name the red-envelope rain's dialogs extend: it reads its state as [arguments]. */
abstract class ClosureBase(state: Array<Any?>) : AroundClosure(state) {
    val arguments: Array<Any?>
        get() = state
}

/** The closure base whose body is written as [proceed]. */
abstract class MethodInvocation(state: Array<out Any?>?) : AroundClosure(state) {
    abstract fun proceed(args: Array<out Any?>?): Any?

    override fun run(args: Array<out Any?>?): Any? = proceed(args)
}
