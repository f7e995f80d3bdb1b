/*
 * Shows the entry's title and text; the null action hides the button.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.NewHomeSingleTask

/** A row with one entry. */
class SingleTaskBinder : HomeRowBinder<NewHomeSingleTask>() {
    override fun onBindViewHolder(holder: Holder, item: NewHomeSingleTask) = holder.show(item.title, item.desc, null)
}
