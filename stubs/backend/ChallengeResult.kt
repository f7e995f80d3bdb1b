// Part of the backend stand-in (see Backend.kt): the end of a quiz challenge.
package backend

/** The end of a challenge: [money] paid for [levels] passed. */
class ChallengeResult(val money: Double, val levels: Int)
