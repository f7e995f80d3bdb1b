/*
 * Only inflates item_home_divider; binding has nothing to set, so every divider looks the same.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.walk.R

/** A gap between sections. */
class DividerBinder : HomeRowBinder<HomeMeDivider>(R.layout.item_home_divider) {
    override fun onBindViewHolder(holder: Holder, item: HomeMeDivider) {}
}
