// Part of the backend stand-in (see Backend.kt): an idiom question of the quiz.
package backend

/** One idiom with a blank, the characters to fill it with, the right one and what it means. */
class IdiomQuestion(val id: String, val title: String, val options: List<String>, val answer: String, val analysis: String)
