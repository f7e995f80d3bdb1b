// Part of the backend stand-in (see Backend.kt): a user's lotteries.
package backend

/**
 * A user's lotteries: today's cash-lottery draws left and taken, the gift and the gold still to
 * claim, pay-to-draw draws taken (today, and in all: they are limited per user).
 */
class LotteryUser(private val settings: LotterySettings) : Daily() {
    var draws = 0
    var drawn = 0
    var gift = 0
    var lastGold = 0
    var paidDraws = 0
    var paidToday = 0

    override fun startDay() {
        draws = settings.draws
        drawn = 0
        paidToday = 0
    }
}
