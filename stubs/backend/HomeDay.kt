// Part of the backend stand-in (see Backend.kt): a user's home day, which starts again each day.
package backend

/** A user's home day: the tasks claimed and the video page's rewards claimed today. */
class HomeDay : Daily() {
    val claimed = HashSet<String>()
    var videoClaims = 0

    override fun startDay() {
        claimed.clear()
        videoClaims = 0
    }
}
