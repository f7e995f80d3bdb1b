// Part of the backend stand-in (see Backend.kt): the red-envelope rain's settings and users.
package backend

/** The rain's settings and each user's rain, by uid. */
class RedRain(private val store: Store) {
    var targetCents = 10000L
    var chances = 3
    var adClaims = 3
    var signCents = 50L
    var packets = 10
    var roundCoins = 6000L
    var seconds = 10
    /** The seconds a result popup waits before it goes on by itself (the config's auto_jump_time). */
    var autoJump = 5
    val users = HashMap<String, RedRainState>()

    fun of(user: User) = users.getOrPut(user.uid) { RedRainState(chances) }.apply { dayOf(store.today()) }
}
