// Part of the backend stand-in (see Backend.kt): the wallpapers and quotes it holds, the wallpaper
// list by keyword and page, the wallpaper tool's next wallpaper, each user's downloaded wallpapers,
// and the wallpapers' images (placeholder files of one colour each, img/wallpaper_<id>.png).
package backend

import java.util.WeakHashMap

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
