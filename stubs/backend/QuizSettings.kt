// Part of the backend stand-in (see Backend.kt): the quiz's settings.
package backend

/** The quiz's settings. Money is in yuan. */
class QuizSettings {
    var maxLives = 5
    var lifeSeconds = 300
    /** Video claims of energy a day, and the lives one gives. */
    var videoClaims = 3
    var videoLives = 2
    /** Right answers in a row that earn a pass red packet, and what it holds. */
    var redEvery = 3
    var passRedMoney = 0.05
    /** Red packets to open each day, and what each holds. */
    var dayReds = 3
    var openRedMoney = 0.1
    /** Right answers a day the withdrawal task needs. */
    var dailyNeed = 10
    var challengeSeconds = 86400
    /** What each level passed in the challenge pays; a challenge pays at most 1000. */
    var levelMoney = 1.0
    val signMoney = listOf(0.1, 0.2, 0.3, 0.4, 0.5, 0.6, 1.0)
    /** The wallet's withdrawal rules by levels passed. */
    val walletRules = listOf(WalletRule("w1", 0.05, 0, false), WalletRule("w2", 0.3, 5, true), WalletRule("w3", 1.0, 20, true), WalletRule("w4", 5.0, 50, true))
    /** Wheel draws a day, the seconds between two, and the stocked slots with their weights. */
    var lotteryDraws = 5
    var lotteryCooldown = 30
    var wheel = mutableListOf(WheelPrize(2, 0, 1), WheelPrize(3, 0, 2), WheelPrize(4, 1, 3), WheelPrize(5, 0, 2), WheelPrize(6, 10, 1), WheelPrize(7, 0, 1), WheelPrize(8, 5, 2))
    /** The red packet of wheel slot 7, and how long slot 2's speed-up of energy lasts. */
    var wheelRedMoney = 0.05
    var speedUpSeconds = 3600
}
