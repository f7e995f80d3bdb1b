package unnamed

/** Marks a click body taken once per interval; a marker only, like [InterceptClick]. */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.EXPRESSION)
@Retention(AnnotationRetention.SOURCE)
annotation class SingleClick
