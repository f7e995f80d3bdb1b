/*
 * Holds a Gson-mapped response made of three lists of About entries plus image, URL and name
 * strings. Every field has a default, so Kotlin generates a no-argument constructor that Gson can
 * use, and keys missing from the JSON keep their empty values.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class AboutResult(
    @SerializedName("aboutList")
    val aboutList: List<About> = emptyList(),
    @SerializedName("aboutList_two")
    val aboutListTwo: List<About> = emptyList(),
    @SerializedName("aboutList_setting")
    val aboutListSetting: List<About> = emptyList(),
    @SerializedName("user_img")
    val userImg: String = "",
    @SerializedName("zx_url")
    val zxUrl: String = "",
    @SerializedName("sdk_url")
    val sdkUrl: String = "",
    @SerializedName("name")
    val name: String = "",
) {
    /**
     * The output is labelled Result, not AboutResult. Nested About entries print through their
     * generated data-class toString.
     */
    override fun toString(): String =
        "Result(aboutList=$aboutList, aboutListTwo=$aboutListTwo, aboutListSetting=$aboutListSetting, " +
                "userImg=$userImg, zxUrl=$zxUrl, sdkUrl=$sdkUrl, name=$name)"

    /**
     * 关于、链接
     */
    data class About(
        @SerializedName("icon")
        val icon: String = "",
        @SerializedName("img")
        val img: String = "",
        @SerializedName("notice")
        val notice: String? = null,
        @SerializedName("text")
        val text: String = "",
        @SerializedName("url")
        val url: String = "",
        @SerializedName("cache")
        val cache: String = "",
        @SerializedName("isEnd")
        val isEnd: Boolean = false
    )
}
