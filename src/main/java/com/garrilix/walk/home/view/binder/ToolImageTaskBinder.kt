/*
 * Shows the title with a fixed button label; a tap anywhere on the row runs the given Runnable,
 * whatever the item.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.HomeToolImageTask

/** The tool pages' row; a tap goes to [onClick]. */
class ToolImageTaskBinder(private val onClick: Runnable) : HomeRowBinder<HomeToolImageTask>() {
    override fun onBindViewHolder(holder: Holder, item: HomeToolImageTask) {
        holder.show(item.title, null, "打开")
        holder.itemView.setOnClickListener { onClick.run() }
    }
}
