package unnamed

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.Signature
import org.aspectj.runtime.reflect.Factory

/** Builds the join points the woven listeners hand to the advice, through aspectjrt's factory. */
open class JoinPointFactory(fileName: String, type: Class<*>) {
    private val factory = Factory(fileName, type)

    fun makeStaticPart(kind: String, signature: Signature, line: Int): JoinPoint.StaticPart = factory.makeSJP(kind, signature, line)

    fun makeMethodSignature(modifiers: String, name: String, declaringType: String, paramTypes: String, paramNames: String, exceptionTypes: String, returnType: String): Signature =
        factory.makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType)

    companion object {
        @JvmStatic
        fun makeJoinPoint(staticPart: JoinPoint.StaticPart?, target: Any?, self: Any?, arg: Any?): JoinPoint = Factory.makeJP(staticPart, target, self, arg)
    }
}
