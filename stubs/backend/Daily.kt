// Part of the backend stand-in (see Backend.kt): state that starts again each day.
package backend

import java.time.LocalDate

/** State whose daily values start again on each new day of the store's clock (see Store.today). */
abstract class Daily {
    private var day: LocalDate? = null

    /** Sets the day's values to their start. */
    protected abstract fun startDay()

    /** Brings the state to [today]: on a new day its daily values start again. */
    fun dayOf(today: LocalDate) {
        if (day != today) {
            day = today
            startDay()
        }
    }
}
