/*
 * Requests a wallpaper through RetrofitClient and publishes its url to wallpaperUrlData for
 * observers.
 */
package com.mivora.sdkc.viewModel

import androidx.lifecycle.MutableLiveData

import com.garrilix.common.bean.WallpaperBean
import com.garrilix.common.network.RetrofitClient

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import unnamed.ResultCallback

class WallpaperViewModel : BaseViewModel() {

    val wallpaperUrlData = MutableLiveData<String>()

    fun requestWallpaper() {
        RetrofitClient.create(this).wallpaper(ResultCallback<WallpaperBean.Result> {
            // A null result or url publishes an empty string, so observers always receive a
            // non-null String.
            wallpaperUrlData.value = it?.url ?: ""
        })
    }
}
