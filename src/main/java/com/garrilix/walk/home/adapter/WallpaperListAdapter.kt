/*
 * Grid cells that only load each wallpaper's image into ivWallpaper; clicks are left to the host.
 */
package com.garrilix.walk.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.walk.R
import unnamed.ImageLoader

/** The wallpaper grid's cells: each wallpaper's image. */
class WallpaperListAdapter :
    BaseQuickAdapter<WallpaperListModel.Result.MyList, BaseViewHolder>(R.layout.item_wallpaper_list) {

    override fun convert(holder: BaseViewHolder, item: WallpaperListModel.Result.MyList) {
        ImageLoader.loadImage(context, item.img, holder.getView(R.id.ivWallpaper))
    }
}
