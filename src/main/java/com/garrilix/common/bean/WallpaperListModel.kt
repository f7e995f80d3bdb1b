/*
 * Models a paged wallpaper list: Result holds one page of MyList items. Each item is Serializable,
 * so it can be written out whole, and carries two view flags next to its id and img.
 */
package com.garrilix.common.bean

import java.io.Serializable

/** The backend's wallpaper list. */
class WallpaperListModel {

    /** One page of wallpapers, and its number (from 1). */
    class Result(val list: List<MyList>?, val page: Int) {

        /**
         * A wallpaper: its id and image address. The detail page marks it downloaded, or shown
         * without its buttons (full screen).
         */
        class MyList(val id: String, val img: String) : Serializable {
            /**
             * Both flags start false and are not part of the item's id or img.
             */
            var isDownload = false
            var isShowAllScreen = false
        }
    }
}
