package unnamed

/** Marks a click body the click aspect throttles; nothing weaves it here, so it is a marker only. */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.EXPRESSION)
@Retention(AnnotationRetention.SOURCE)
annotation class InterceptClick
