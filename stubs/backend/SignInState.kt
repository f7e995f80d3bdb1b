// Part of the backend stand-in (see Backend.kt): a user's sign-in week.
package backend

import java.time.LocalDate

/** A user's sign-in week: the days signed and the date of the last. */
class SignInState {
    var days = 0
    var lastDate: LocalDate? = null
}
