/*
 * Forwards to SpHelper's boolean getter and putter, so these flags live in the same app_sp file.
 */
package unnamed

/** The flags of what the user has read or seen, kept in SpHelper. */
object UserReadDataHelper {
    fun getBoolean(key: String, def: Boolean) = SpHelper.getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) = SpHelper.putBoolean(key, value)
}
