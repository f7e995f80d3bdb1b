// Part of the backend stand-in (see Backend.kt): a user's cash-daily offers.
package backend

import kotlin.random.Random

/** A user's cash-daily offers: the one on offer now, and how many were paid today. */
class RandomTxState : Daily() {
    var paid = 0
    var offerId = 0
    var money = 0.0

    /** A new day starts with no payouts and a new offer. */
    override fun startDay() {
        paid = 0
        next()
    }

    /** A new random amount on offer, 0.30 to 1.00 yuan. */
    fun next() {
        offerId++
        money = Random.nextInt(30, 101) / 100.0
    }
}
