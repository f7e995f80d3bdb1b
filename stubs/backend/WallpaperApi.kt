// Part of the backend stand-in (see Backend.kt): the wallpapers and quotes it holds, the wallpaper
// list by keyword and page, the wallpaper tool's next wallpaper, each user's downloaded wallpapers,
// and the wallpapers' images (placeholder files of one colour each, img/wallpaper_<id>.png).
package backend

import java.util.WeakHashMap

/** A wallpaper: its id (which names its image) and the keyword it is found by. */
class Wallpaper(val id: String, val keyword: String)

/** The wallpapers and quotes, and the ids of the wallpapers each user (by uid) downloaded. */
class WallpaperData {
    val wallpapers = mutableListOf(
        Wallpaper("1", "风景"), Wallpaper("2", "风景"), Wallpaper("3", "星空"), Wallpaper("4", "星空"),
        Wallpaper("5", "城市"), Wallpaper("6", "城市"), Wallpaper("7", "花卉"), Wallpaper("8", "花卉")
    )
    val quotes = mutableListOf("千里之行，始于足下。", "不积跬步，无以至千里。", "路漫漫其修远兮，吾将上下而求索。")
    val downloads = HashMap<String, LinkedHashSet<String>>()

    /** How many wallpapers the wallpaper tool has been given. */
    var shown = 0
}

private val wallpaperData = WeakHashMap<Store, WallpaperData>()

/** The wallpaper data this store holds. */
val Store.wallpapers: WallpaperData
    get() = synchronized(wallpaperData) { wallpaperData.getOrPut(this) { WallpaperData() } }

class WallpaperApi(private val backend: Backend) {
    private val data get() = backend.store.wallpapers

    init {
        backend.route("wallpaper/names") { data.wallpapers.map { it.keyword }.distinct() }
        backend.route("wallpaper/list") { call ->
            val page = call.param("page").toIntOrNull()?.takeIf { it >= 1 } ?: throw Refused("页码无效")
            val keyword = call.param("keyword")
            val found = data.wallpapers.filter { keyword.isEmpty() || it.keyword == keyword }
            mapOf("list" to found.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { mapOf("id" to it.id, "img" to imageUrl(it)) }, "page" to page)
        }
        backend.route("wallpaper/downloads") { call -> data.downloads[call.requireUser().uid].orEmpty().toList() }
        backend.route("wallpaper/download") { call ->
            val user = call.requireUser()
            val id = call.param("id")
            if (data.wallpapers.none { it.id == id }) throw Refused("壁纸不存在")
            data.downloads.getOrPut(user.uid) { LinkedHashSet() }.apply { add(id) }.toList()
        }
        backend.rawRoute("wallpaper/report") { call -> backend.html("举报壁纸 " + call.param("id")) }
        backend.route("quote") { mapOf("list" to data.quotes) }
        backend.route("wallpaper") { mapOf("url" to imageUrl(data.wallpapers[data.shown++ % data.wallpapers.size])) }
        backend.rawRoute("wallpaper/img") { call ->
            val wallpaper = data.wallpapers.firstOrNull { it.id == call.param("id") }
                ?: return@rawRoute mapOf("status" to 404, "msg" to "no such wallpaper")
            backend.image("wallpaper_" + wallpaper.id)
        }
    }

    private fun imageUrl(wallpaper: Wallpaper) = "${backend.url}wallpaper/img?id=${wallpaper.id}"

    companion object {
        const val PAGE_SIZE = 6
    }
}
