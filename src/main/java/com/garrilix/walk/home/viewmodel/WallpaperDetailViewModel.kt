/*
 * Wraps two backend calls made through RequestHelper for this view model, and turns their answers
 * into the LiveData the pages observe.
 */
package com.garrilix.walk.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.network.RequestHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultCallback

/** The wallpaper pages: which wallpapers the user has downloaded (the backend keeps them). */
class WallpaperDetailViewModel : BaseViewModel() {

    /** The ids of the downloaded wallpapers. */
    val mDownloadWallpaper = MutableLiveData<List<String>>()

    /** Posted when the downloaded ids can't be had: the pages show without marks. */
    val mShowAllWallpaper = MutableLiveData<Boolean>()

    /** True while the pages show the images alone. */
    val mShowAllScreen = MutableLiveData(false)

    fun queryDownloadWallpaper() {
        RequestHelper.of(this).requestDownloadedWallpapers(ResultCallback {
            // A null answer posts only mShowAllWallpaper, so mDownloadWallpaper keeps its last
            // list. An empty list still counts as an answer and is posted as ids.
            if (it != null) mDownloadWallpaper.value = it else mShowAllWallpaper.value = true
        })
    }

    fun saveDownloadWallpaper(id: String) {
        // The answer is ignored, so saving changes none of this model's LiveData.
        RequestHelper.of(this).saveDownloadedWallpaper(id, ResultCallback {})
    }
}
