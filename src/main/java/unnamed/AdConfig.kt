package unnamed

/** An ad slot named by its page; [isPreload] loads it before it shows. */
data class AdConfig(val page: String, val isPreload: Boolean = false)
