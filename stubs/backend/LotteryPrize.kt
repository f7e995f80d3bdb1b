// Part of the backend stand-in (see Backend.kt): a lottery prize.
package backend

/** A prize: its cell's title, its kind (1 gold, 2 cash, 3 and 4 a lucky gift), amount (gold or yuan) and weight. */
class LotteryPrize(val title: String, val type: Int, val amount: Double, var weight: Int)
