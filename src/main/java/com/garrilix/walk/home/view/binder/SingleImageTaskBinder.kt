/*
 * Shows the row's title and its one image; the text line and button stay hidden.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.HomeSingleImageTask

/** A row with one image. */
class SingleImageTaskBinder : HomeRowBinder<HomeSingleImageTask>() {
    override fun onBindViewHolder(holder: Holder, item: HomeSingleImageTask) = holder.show(item.title, null, null, item.img)
}
