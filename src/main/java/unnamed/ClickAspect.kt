package unnamed

import com.garrilix.common.utils.ClickUtils
import org.aspectj.lang.ProceedingJoinPoint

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
