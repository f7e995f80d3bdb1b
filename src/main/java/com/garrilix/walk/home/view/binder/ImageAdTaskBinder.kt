/*
 * Shows the ad task's title and image only; no text line or button appears.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.HomeImageAdTask

/** A row with an image ad task (no ad shows here). */
class ImageAdTaskBinder : HomeRowBinder<HomeImageAdTask>() {
    override fun onBindViewHolder(holder: Holder, item: HomeImageAdTask) = holder.show(item.title, null, null, item.img)
}
