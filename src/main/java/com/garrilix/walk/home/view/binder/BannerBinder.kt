/*
 * Shows only the title and image; the null text and action hide the text line and button.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.HomeBannerInfo

/** The "me" page's banner. */
class BannerBinder : HomeRowBinder<HomeBannerInfo>() {
    override fun onBindViewHolder(holder: Holder, item: HomeBannerInfo) = holder.show(item.title, null, null, item.img)
}
