// Part of the backend stand-in (see Backend.kt): a quiz game task.
package backend

/** A game task: its [tab] (1 daily, 2 achievements), [type] (where its button leads), reward and whether it is done. */
class GameTask(val id: String, val tab: Int, val type: Int, val title: String, val money: Double, val done: (User, QuizState) -> Boolean)
