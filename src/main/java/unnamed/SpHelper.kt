/*
 * Wraps one SharedPreferences file behind static typed getters and putters. Every putter goes
 * through put, which chooses the editor call by the value's runtime type and saves with apply.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.garrilix.common.app.AppConfig

/** The app's key-value store (SharedPreferences "app_sp"). */
object SpHelper {

    /**
     * Looked up again on each access; the platform caches the instance per file name, so each
     * lookup returns the same object.
     */
    private val sp: SharedPreferences
        get() = AppConfig.appContext.getSharedPreferences("app_sp", Context.MODE_PRIVATE)

    /** Stores a value under its own type (Boolean, Int, Long, Float, Double or text). */
    @JvmStatic
    fun put(key: String, value: Any?) {
        val edit = sp.edit()
        // Double has no slot of its own, so it is stored as text (1.5 becomes "1.5") and must be
        // read back with getString. A null value is stored through putString, which removes the
        // key.
        when (value) {
            is Boolean -> edit.putBoolean(key, value)
            is Int -> edit.putInt(key, value)
            is Long -> edit.putLong(key, value)
            is Float -> edit.putFloat(key, value)
            is Double -> edit.putString(key, value.toString())
            else -> edit.putString(key, value?.toString())
        }
        // apply writes to disk in the background and reports no failure, but a read made right
        // after already sees the new value.
        edit.apply()
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = put(key, value)

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    @JvmStatic
    fun putString(key: String, value: String?) = put(key, value)

    @JvmStatic
    fun getString(key: String, def: String?): String? = sp.getString(key, def)

    @JvmStatic
    fun putInt(key: String, value: Int) = put(key, value)

    @JvmStatic
    fun getInt(key: String, def: Int): Int = sp.getInt(key, def)

    @JvmStatic
    fun putLong(key: String, value: Long) = put(key, value)

    @JvmStatic
    fun getLong(key: String, def: Long): Long = sp.getLong(key, def)

    @JvmStatic
    fun putDouble(key: String, value: Double) = put(key, value)
}
