/*
 * Serves a paged wallpaper list filtered by keyword. loadNames fills the keyword choices, and
 * loadWallpapers reads keyword and the private page counter to pick the page it asks for.
 */
package com.garrilix.walk.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.common.network.RequestHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultCallback

/** The wallpaper list: the backend's keywords, and the wallpapers for [keyword] page by page. */
class WallpaperListViewModel : BaseViewModel() {

    /**
     * The keyword names from the backend. A failed request leaves the last value in place.
     */
    val namesLiveData = MutableLiveData<List<String>>()

    /** Each page as it arrives; a failed request posts nothing. */
    val resultLiveData = MutableLiveData<WallpaperListModel.Result>()

    /** The keyword the list is for; empty for all wallpapers. */
    val keyword = MutableLiveData("")

    /** The last page that had wallpapers. */
    private var page = 0

    fun loadNames() {
        RequestHelper.of(this).requestWallpaperNames(ResultCallback { if (it != null) namesLiveData.value = it })
    }

    /** Page 1 on [refresh], else the page after the last one that had wallpapers. */
    fun loadWallpapers(refresh: Boolean) {
        val next = if (refresh) 1 else page + 1
        RequestHelper.of(this).requestWallpaperList(keyword.value, next, ResultCallback {
            if (it == null) return@ResultCallback
            // A page with no wallpapers leaves page unchanged, so the next call asks for it again:
            // if page 3 comes back empty, page stays 2 and the next load requests 3 again.
            if (!it.list.isNullOrEmpty()) page = next
            resultLiveData.value = it
        })
    }
}
