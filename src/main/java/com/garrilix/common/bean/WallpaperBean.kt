/*
 * Wraps the current wallpaper's address in Result, and the url may be null.
 */
package com.garrilix.common.bean

/** The backend's wallpaper of the moment. */
class WallpaperBean {
    class Result(val url: String?)
}
