package unnamed

import android.content.Context

/** Usage events, written to the app's log under the tag "Analytics". */
class Analytics private constructor() {

    fun reportEvent(context: Context?, event: String) {
        Logger.d("Analytics", event)
    }

    companion object {
        private val analytics = Analytics()

        @JvmStatic
        fun getInstance() = analytics
    }
}
