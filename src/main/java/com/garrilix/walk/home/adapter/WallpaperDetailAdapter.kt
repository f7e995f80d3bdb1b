/*
 * Binds each wallpaper to a page: it loads the image, sets the download label and background from
 * isDownload, and hides the download and report buttons in full-screen mode.
 */
package com.garrilix.walk.home.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.walk.R
import unnamed.ImageLoader

/**
 * The wallpaper pages: the image, a download button that tells whether the wallpaper is already
 * downloaded, and a report button; full screen shows the image alone.
 */
class WallpaperDetailAdapter :
    BaseQuickAdapter<WallpaperListModel.Result.MyList, BaseViewHolder>(R.layout.item_wallpaper_detail) {

    init {
        // Clicks on these three views go to the host's child-click listener, which tells them
        // apart by view id.
        addChildClickViewIds(R.id.llDownload, R.id.ivWallpaperDetail, R.id.ivReport)
    }

    override fun convert(holder: BaseViewHolder, item: WallpaperListModel.Result.MyList) {
        ImageLoader.loadImage(context, item.img, holder.getView(R.id.ivWallpaperDetail))
        // isDownload picks the label and the color together, so the two always agree.
        holder.setText(R.id.tvDownload, if (item.isDownload) "已下载" else "下载")
            .setBackgroundColor(R.id.llDownload, Color.parseColor(if (item.isDownload) "#9E9E9E" else "#FF5722"))
            .setGone(R.id.llDownload, item.isShowAllScreen)
            .setGone(R.id.ivReport, item.isShowAllScreen)
    }
}
