// Part of the backend stand-in (see Backend.kt): what a user took of the new-user red packet.
package backend

/** What a user took of the new-user red packet. */
class NewUserState {
    var redPaid = false
    var doublePaid = false
}
