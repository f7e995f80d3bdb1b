package unnamed

/** Told what an ad did. */
interface AdListener {
    fun onAdShow()

    fun onAdError()

    fun onAdClose(bySlide: Boolean)
}
