package unnamed

/**
 * Usage events, written to the app's log under the tag "Analytics". The first argument of each
 * call names where it came from (a Context, a page or a group).
 */
class Analytics private constructor() {

    fun onEvent(source: Any?, event: String) {
        Logger.d("Analytics", event)
    }

    fun onEventWithExtra(source: Any?, event: String, extra: String) = onEvent(source, "$event $extra")

    fun onPageStart(source: Any?, page: String) = onEvent(source, "page start $page")

    fun onPageEnd(source: Any?, page: String) = onEvent(source, "page end $page")

    companion object {
        private val analytics = Analytics()

        @JvmStatic
        fun getInstance() = analytics
    }
}
