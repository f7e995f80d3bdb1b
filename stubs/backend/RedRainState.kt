// Part of the backend stand-in (see Backend.kt): one user's red-envelope rain.
package backend

/** One user's rain; the ad claims and the rounds played are counted by day. */
class RedRainState(var chances: Int) : Daily() {
    var cents = 0L
    var coins = 0L
    var signed = false
    var payType = 0
    var rounds = 0
    var roundsToday = 0
    var claims = 0
    /** The packets of the round under way (their coins), or null between rounds. */
    var round: List<Long>? = null

    override fun startDay() {
        claims = 0
        roundsToday = 0
    }
}
