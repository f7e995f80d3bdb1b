/*
 * Uses item_home_title instead of the default row layout and passes null text and action, so only
 * the title is filled.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.walk.R

/** A section title. */
class CategoryTitleBinder : HomeRowBinder<HomeTaskCategoryTitle>(R.layout.item_home_title) {
    override fun onBindViewHolder(holder: Holder, item: HomeTaskCategoryTitle) = holder.show(item.title, null, null)
}
