// Part of the backend stand-in (see Backend.kt): a user's steps.
package backend

/** A user's steps: the device's count as last reported, the count the day started at, and the day's steps turned into gold. */
class Walk : Daily() {
    var count = 0
    private var atDayStart = 0
    var exchanged = 0

    /** The steps walked today. */
    val today get() = count - atDayStart

    override fun startDay() {
        atDayStart = count
        exchanged = 0
    }
}
