// Part of the backend stand-in (see Backend.kt): the lotteries' settings and what they hold.
package backend

/** The lotteries' settings and what they hold. */
class LotterySettings(private val store: Store) {
    /** The cash lottery's prizes, clockwise from the top-left cell. */
    val prizes = mutableListOf(
        LotteryPrize("100金币", 1, 100.0, 30), LotteryPrize("0.1元", 2, 0.1, 20), LotteryPrize("幸运礼包", 3, 200.0, 10),
        LotteryPrize("50金币", 1, 50.0, 30), LotteryPrize("0.5元", 2, 0.5, 5), LotteryPrize("200金币", 1, 200.0, 10),
        LotteryPrize("超级礼包", 4, 500.0, 5), LotteryPrize("1元", 2, 1.0, 1)
    )
    /** Draws a user starts each day with, and draws a watched video adds. */
    var draws = 3
    var videoDraws = 2
    /** The pay-to-draw lottery: its price, prizes (cash), and the draws a user may buy. */
    var price = "0.01"
    val paidPrizes = mutableListOf(
        LotteryPrize("0.3元", 2, 0.3, 40), LotteryPrize("0.5元", 2, 0.5, 30), LotteryPrize("0.8元", 2, 0.8, 10),
        LotteryPrize("1元", 2, 1.0, 10), LotteryPrize("2元", 2, 2.0, 5), LotteryPrize("5元", 2, 5.0, 3),
        LotteryPrize("10元", 2, 10.0, 1), LotteryPrize("88元", 2, 88.0, 1)
    )
    var paidDraws = 1
    /** Lottery withdrawals the daily cash task needs. */
    var taskWithdrawals = 1
    val users = HashMap<String, LotteryUser>()
    val orders = LinkedHashMap<String, LotteryOrder>()
    val wins = ArrayList<String>()
    val paidWins = ArrayList<String>()

    fun user(user: User) = users.getOrPut(user.uid) { LotteryUser(this) }.apply { dayOf(store.today()) }
}
