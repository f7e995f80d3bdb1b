// Part of the backend stand-in (see Backend.kt): a user's header red packet.
package backend

/** A user's header red packet: when it is ready again (epoch ms), and how many are left today. */
class HeaderTaskState(var readyAt: Long) : Daily() {
    var remain = 0

    override fun startDay() {
        remain = 3
    }
}
