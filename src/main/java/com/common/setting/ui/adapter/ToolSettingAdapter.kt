/*
 * Binds each AboutResult.About row to a title and a right-hand detail text picked by substring
 * checks on the item text, then hides the divider on the last row.
 */
package com.common.setting.ui.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.setting.R
import com.garrilix.common.utils.CacheUtils

import unnamed.AboutResult

class ToolSettingAdapter : BaseQuickAdapter<AboutResult.About, BaseViewHolder>(R.layout.tool_item_setting) {
    override fun convert(holder: BaseViewHolder, item: AboutResult.About) {
        holder.setText(R.id.tvUserTitle, item.text)
        // The color is reset on every bind so a reused holder doesn't keep the red from an earlier
        // 注销 row.
        holder.setTextColor(R.id.tv_more, Color.parseColor("#2B2B2B"))

        if (item.text.contains("缓存")) {
            holder.setText(R.id.tv_more, "${CacheUtils.getTotalCacheSize(holder.itemView.context)}MB")
        } else if (item.text.contains("注销")) {
            holder.setText(R.id.tv_more, "注销后无法恢复")
            holder.setTextColor(R.id.tv_more, Color.parseColor("#FF0000"))
        } else {
            holder.setText(R.id.tv_more, "")
        }

        // If no adapter is attached, the count falls back to 0, so the check compares against -1.
        if (holder.layoutPosition == (holder.bindingAdapter?.itemCount ?: 0) - 1) {
            holder.setVisible(R.id.view_line, false)
        } else {
            holder.setVisible(R.id.view_line, true)
        }
    }
}
