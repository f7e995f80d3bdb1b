// Stand-in for the ad SDK module's settings: the older new-user reward video is the one in use,
// and a reward video counts as preloaded once asked to preload.
package unnamed

object AdUtils {
    private var preloaded = false

    @JvmStatic
    fun isNewRewardEnabled() = false

    @JvmStatic
    fun isPreloaded() = preloaded

    @JvmStatic
    fun markPreloaded() {
        preloaded = true
    }
}
