// Part of the backend stand-in (see Backend.kt): a request it turns down.
package backend

/** A request the backend turns down, with the reason the app shows. */
class Refused(message: String) : Exception(message)
