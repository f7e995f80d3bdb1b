/*
 * Wraps each half of item_home_double in its own Holder and fills it from left or right. A missing
 * side gets null texts, which leaves its title empty and hides its text line.
 */
package com.garrilix.walk.home.view.binder

import androidx.fragment.app.FragmentActivity
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.walk.R

/** A row with two entries side by side. */
class DoubleTaskBinder(private val activity: FragmentActivity) : HomeRowBinder<NewHomeDoubleTask>(R.layout.item_home_double) {
    override fun onBindViewHolder(holder: Holder, item: NewHomeDoubleTask) {
        Holder(holder.itemView.findViewById(R.id.double_left)).show(item.left?.title, item.left?.desc, null)
        Holder(holder.itemView.findViewById(R.id.double_right)).show(item.right?.title, item.right?.desc, null)
    }
}
