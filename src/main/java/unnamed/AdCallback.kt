/*
 * Declares close, show and error callbacks for an ad, and every implementer must handle all three.
 */
package unnamed

interface AdCallback {
    fun onAdClose()
    fun onAdShow()
    fun onAdError()
}
