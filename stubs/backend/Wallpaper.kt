// Part of the backend stand-in (see Backend.kt): a wallpaper.
package backend

/** A wallpaper: its id (which names its image) and the keyword it is found by. */
class Wallpaper(val id: String, val keyword: String)
