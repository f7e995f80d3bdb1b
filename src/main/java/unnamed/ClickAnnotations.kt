package unnamed

/** Marks a click the click aspect guards (no weaving here: the listeners guard themselves). */
@Target(AnnotationTarget.EXPRESSION, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class InterceptClick

/** Marks a click that runs once per tap (no weaving here: the listeners guard themselves). */
@Target(AnnotationTarget.EXPRESSION, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class SingleClick
