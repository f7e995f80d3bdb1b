// Part of the backend stand-in (see Backend.kt): the home guide's offers.
package backend

/** The home guide's offers, as the config tells them. */
class GuideSettings {
    /** Whether newcomers get the red packet, its gold, whether it can be doubled. */
    var redPacket = false
    var redPacketGold = 3000
    var doubleRedPacket = false

    /** Seconds after which the red packet's dialog claims it by itself (0: never). */
    var autoSendSeconds = 0

    /** Whether the limited-time challenge takes sign-ups, and its rules page. */
    var challengeOpen = false
    var rulesUrl = ""
}
