/*
 * Binds each AboutResult.About row to a title, an optional icon, a red-dot marker and a right-hand
 * detail, then hides the divider on the last row. The detail checks run one after another with no
 * else, so a later match overwrites an earlier one's text. For example, a label containing both 注销
 * and 版本 ends with the version text but keeps the red color.
 */
package com.common.setting.ui.adapter

import android.graphics.Color
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.setting.R
import com.garrilix.common.utils.AppUtils
import com.garrilix.common.utils.CacheUtils

import unnamed.AboutResult
import unnamed.ImageLoader

class ToolUserAdapter : BaseQuickAdapter<AboutResult.About, BaseViewHolder>(R.layout.tool_item_user) {
    override fun convert(holder: BaseViewHolder, item: AboutResult.About) {
        // The red dot shows only when notice is non-null and has non-whitespace characters.
        holder.setVisible(R.id.stv_red_dot, !item.notice.isNullOrBlank())
        holder.setText(R.id.tvUserTitle, item.text)
        // A blank img hides the icon view, but the load below still runs with that value.
        holder.setGone(
            R.id.ivUserSetting,
            item.img.isBlank()
        )
        ImageLoader.loadImage(context, item.img, holder.getView<ImageView>(R.id.ivUserSetting))

        // Reset on every bind so a reused holder keeps no text or red from an earlier row.
        holder.setText(R.id.tv_more, "")
        holder.setTextColor(R.id.tv_more, Color.parseColor("#999999"))
        // Exact match here, unlike the contains checks below.
        if (item.text == "清除缓存") {
            holder.setText(R.id.tv_more, "${CacheUtils.getTotalCacheSize(holder.itemView.context)}MB")
        }
        if (item.text.contains("注销")) {
            holder.setText(R.id.tv_more, "注销后无法恢复")
            holder.setTextColor(
                R.id.tv_more,
                ContextCompat.getColor(context, R.color.red)
            )
        }
        if (item.text.contains("版本")) {
            holder.setText(R.id.tv_more, "v${AppUtils.getVersionName(context)}")
        }

        if (holder.layoutPosition == (holder.bindingAdapter?.itemCount ?: 0) - 1) {
            holder.setVisible(R.id.view_line, false)
        } else {
            holder.setVisible(R.id.view_line, true)
        }
    }
}
