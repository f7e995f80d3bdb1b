// Part of the backend stand-in (see Backend.kt): the quiz's settings and each player's state.
package backend

/** The quiz's settings and each player's state, by uid. */
class QuizData(private val store: Store) {
    val settings = QuizSettings()
    private val states = HashMap<String, QuizState>()

    fun state(user: User): QuizState = states.getOrPut(user.uid) { QuizState(settings.maxLives) }.apply { dayOf(store.today()) }
}
