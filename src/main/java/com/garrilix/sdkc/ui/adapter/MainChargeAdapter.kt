/*
 * Binds each ChargeItem into an item_main row, copying its title and value into the two text views
 * and its iconRes drawable into the image view.
 */
package com.garrilix.sdkc.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.sdkc.R
import com.garrilix.sdkc.databinding.ItemMainBinding
import unnamed.ChargeItem

class MainChargeAdapter :
    BaseQuickAdapter<ChargeItem, BaseDataBindingHolder<ItemMainBinding>>(R.layout.item_main) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemMainBinding>,
        item: ChargeItem
    ) {
        // Nothing is set when the holder has no data binding.
        holder.dataBinding?.let {
            it.tvTitle.text = item.title
            it.tvValue.text = item.value
            it.ivIcon.setImageResource(item.iconRes)
        }
    }
    
}
