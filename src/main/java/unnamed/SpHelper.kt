package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.garrilix.common.app.AppConfig

/** The app's key-value store (SharedPreferences "app_sp"). */
object SpHelper {

    private val sp: SharedPreferences
        get() = AppConfig.appContext.getSharedPreferences("app_sp", Context.MODE_PRIVATE)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    @JvmStatic
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    @JvmStatic
    fun getString(key: String, def: String?): String? = sp.getString(key, def)
}
