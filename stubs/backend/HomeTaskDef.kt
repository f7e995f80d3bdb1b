// Part of the backend stand-in (see Backend.kt): a home task.
package backend

/** A home task, its gold, and the page its type opens. */
class HomeTaskDef(val id: String, val type: String, val title: String, val gold: Int)
