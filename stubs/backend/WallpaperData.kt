// Part of the backend stand-in (see Backend.kt): the wallpapers and quotes it holds.
package backend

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
