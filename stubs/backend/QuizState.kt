// Part of the backend stand-in (see Backend.kt): a player's quiz state.
package backend

/** A player's quiz state; the sign-in, right answers, video lives, red packets, wheel draws and daily tasks claimed count by day. */
class QuizState(lives: Int) : Daily() {
    var level = 1
    var lives = lives
    /** When the next life started coming back (while below the maximum). */
    var lifeSince = System.currentTimeMillis()
    var videoClaimsUsed = 0
    var rightInRow = 0
    var passReds = 0
    var rightToday = 0
    val openedReds = HashSet<Int>()
    var signedDays = 0
    var signedToday = false
    var guideSeen = false
    var resumes = 0
    /** The running challenge's end (0 when none runs), the levels passed in it, challenges done. */
    var challengeEnds = 0L
    var challengeLevels = 0
    var challenges = 0
    var result: ChallengeResult? = null
    val claimedTasks = HashSet<String>()
    val claimedToday = HashSet<String>()
    val walletWithdrawn = HashSet<String>()
    var draws = 0
    var lastDraw = 0L
    /** The drawn prize not claimed yet, and its token. */
    var prize: WheelPrize? = null
    var prizeToken = ""
    var speedUntil = 0L

    override fun startDay() {
        videoClaimsUsed = 0
        rightToday = 0
        openedReds.clear()
        signedToday = false
        claimedToday.clear()
        draws = 0
    }
}
