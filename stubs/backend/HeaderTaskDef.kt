// Part of the backend stand-in (see Backend.kt): a header red packet.
package backend

/** A header red packet: its gold, and its wait (seconds) before the first one. */
class HeaderTaskDef(val id: String, val type: String, val title: String, val gold: Int, val firstWait: Int)
