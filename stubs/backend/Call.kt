// Part of the backend stand-in (see Backend.kt): a request as the routes read it.
package backend

/** A request as the routes read it: its form and query fields, and the user its token names. */
class Call(val params: Map<String, String>, val headers: Map<String, String>, private val store: Store) {
    fun param(name: String): String = params[name] ?: ""

    /** The signed-in user: by the "token" header, else by the "uid" field. */
    val user: User?
        get() = store.byToken(headers["token"]) ?: store.users[params["uid"]]

    fun requireUser(): User = user ?: throw Refused("请先登录")
}
