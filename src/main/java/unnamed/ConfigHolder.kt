package unnamed

/**
 * The session: the signed-in user's id and token (kept in SpHelper), and where the backend is.
 * The base URL is the setting "walk.base_url" (a system property), and the WeChat API host the
 * setting "walk.wx_api_url"; both point at the backend stand-in in runs and tests.
 */
class ConfigHolder private constructor() {

    fun getToken(): String = SpHelper.getString("KEY_TOKEN", "") ?: ""

    fun getUserId(): String = SpHelper.getString("KEY_USER_ID", "") ?: ""

    /** Keeps the session the backend answered at login. */
    fun setUser(userId: String?, token: String?) {
        SpHelper.putString("KEY_USER_ID", userId)
        SpHelper.putString("KEY_TOKEN", token)
    }

    fun getBaseUrl(): String = System.getProperty("walk.base_url", "http://127.0.0.1:8920/")!!

    fun getWxApiUrl(): String = System.getProperty("walk.wx_api_url", "https://api.weixin.qq.com")!!

    fun setHeadImgUrl(url: String?) = SpHelper.putString("KEY_HEAD_IMG_URL", url)

    fun setNickname(name: String?) = SpHelper.putString("KEY_NICKNAME", name)

    companion object {
        private val holder = ConfigHolder()

        @JvmStatic
        fun getInstance() = holder
    }
}
