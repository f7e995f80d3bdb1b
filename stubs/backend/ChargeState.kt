// Part of the backend stand-in (see Backend.kt): a user's charging.
package backend

/** A user's charging: since when it counts, in front or not, gold earned and not yet collected, collected today. */
class ChargeState : Daily() {
    var since = 0L
    var foreground = false
    var earned = 0
    var collected = 0

    override fun startDay() {
        collected = 0
    }
}
