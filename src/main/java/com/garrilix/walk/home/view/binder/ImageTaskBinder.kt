/*
 * Shows the title, image and a fixed button label. A tap opens a new QuoteFragment or
 * WallpaperFragment through BaseReplaceFragmentActivity, chosen by the item's type.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.mivora.sdkc.fragment.QuoteFragment
import com.mivora.sdkc.fragment.WallpaperFragment

/** A row with an image task; a tap opens its tool page (the quote or the wallpaper of the day). */
class ImageTaskBinder : HomeRowBinder<HomeImageTask>() {
    override fun onBindViewHolder(holder: Holder, item: HomeImageTask) {
        holder.show(item.title, null, "去看看", item.img)
        holder.itemView.setOnClickListener {
            val page = when (item.type) {
                "quote" -> QuoteFragment()
                "wallpaper" -> WallpaperFragment()
                else -> return@setOnClickListener
            }
            BaseReplaceFragmentActivity.startFragment(page, it.context)
        }
    }
}
