package unnamed

import org.aspectj.lang.ProceedingJoinPoint

/** The click advice under the name the old home page runs it by. */
class AspectRunner : ClickAspect() {

    fun execute(joinPoint: ProceedingJoinPoint) = aroundClick(joinPoint)

    companion object {
        private val runner = AspectRunner()

        @JvmStatic
        fun getInstance() = runner
    }
}
