package unnamed

/** An ad slot named by its page; [isPreload] loads it before it shows. */
data class AdConfig(val page: String, val isPreload: Boolean = false)

/** The scene a feed ad shows in. */
data class AdSceneInfo(val scene: String)

/** Told what an ad did. */
interface AdListener {
    fun onAdShow()

    fun onAdError()

    fun onAdClose(bySlide: Boolean)
}
