package unnamed

/** Customer service: reports that the user opened it (the page itself is a web page). */
object CustomerServiceHelper {
    fun onOpen() = Analytics.getInstance().onEvent(com.garrilix.common.app.AppConfig.appContext, "kefu_open")
}
