package unnamed

import com.garrilix.common.utils.ClickUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.Signature
import org.aspectj.runtime.reflect.Factory

/**
 * The closure of a woven click: its state holds the listener, the clicked view and the join point,
 * and [run] does the click's body. AspectJ's own closure base; the other closure names below
 * extend it with the method name their closures override.
 */
abstract class AroundClosure(state: Array<out Any?>?) : org.aspectj.runtime.internal.AroundClosure(state)

abstract class AdviceClosure(state: Array<out Any?>?) : AroundClosure(state)

/** A closure whose body is [proceed]. */
abstract class MethodInvocation(state: Array<out Any?>?) : AroundClosure(state) {
    abstract fun proceed(args: Array<out Any?>?): Any?

    override fun run(args: Array<Any?>?): Any? = proceed(args)
}

/** A closure that reads its state as [arguments]. */
abstract class ClosureBase(state: Array<Any?>) : AroundClosure(state) {
    val arguments: Array<Any?>
        get() = state
}

/** A closure whose body is [call]. */
abstract class AspectClosure(state: Array<out Any?>?) : AroundClosure(state) {
    abstract fun call(args: Array<Any?>?): Any?

    override fun run(args: Array<Any?>?): Any? = call(args)
}

/** Builds a woven method's join points: AspectJ's reflect Factory for one source file and class. */
open class JoinPointFactory(fileName: String, type: Class<*>) {
    private val factory = Factory(fileName, type)

    fun makeMethodSignature(
        modifiers: String, name: String, declaringType: String, paramTypes: String, paramNames: String,
        exceptionTypes: String, returnType: String
    ): Signature = factory.makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType)

    fun makeStaticPart(kind: String, signature: Signature, line: Int): JoinPoint.StaticPart = factory.makeSJP(kind, signature, line)

    fun createMethodSignature(
        modifiers: String, name: String, declaringType: String, paramTypes: String, paramNames: String,
        exceptionTypes: String, returnType: String
    ) = makeMethodSignature(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType)

    fun createStaticPart(kind: String, signature: Signature, line: Int) = makeStaticPart(kind, signature, line)

    companion object {
        @JvmStatic
        fun makeJoinPoint(part: JoinPoint.StaticPart?, self: Any?, target: Any?, arg: Any?): JoinPoint = Factory.makeJP(part, self, target, arg)
    }
}

class AspectFactory(fileName: String, type: Class<*>) : JoinPointFactory(fileName, type) {
    fun makeMethodSig(
        modifiers: String, name: String, declaringType: String, paramTypes: String, paramNames: String,
        exceptionTypes: String, returnType: String
    ) = makeMethodSignature(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType)
}

/**
 * The click aspect's around advice: a click proceeds to its body unless the same click (the same
 * woven method) proceeded less than ClickUtils' interval ago.
 */
open class ClickAspect {
    fun aroundClick(joinPoint: ProceedingJoinPoint): Any? =
        if (ClickUtils.isClickAllowed(joinPoint.staticPart.toLongString())) joinPoint.proceed() else null

    companion object {
        private val aspect = ClickAspect()

        @JvmStatic
        fun aspectOf() = aspect
    }
}

class AspectRunner : ClickAspect() {
    fun execute(joinPoint: ProceedingJoinPoint) = aroundClick(joinPoint)

    companion object {
        private val runner = AspectRunner()

        @JvmStatic
        fun getInstance() = runner
    }
}
