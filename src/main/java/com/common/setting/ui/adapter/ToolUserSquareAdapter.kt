/*
 * Binds only a title and an icon for each AboutResult.About row, with no detail text, red dot or
 * divider handling.
 */
package com.common.setting.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.setting.R

import unnamed.AboutResult
import unnamed.ImageLoader

class ToolUserSquareAdapter : BaseQuickAdapter<AboutResult.About, BaseViewHolder>(R.layout.tool_item_user_square) {
    override fun convert(holder: BaseViewHolder, item: AboutResult.About) {
        holder.setText(R.id.tvUserTitle, item.text)
        // A blank img hides the icon, yet ImageLoader.loadImage still receives it.
        holder.setGone(
            R.id.ivUserSetting,
            item.img.isBlank()
        )
        ImageLoader.loadImage(context, item.img, holder.getView<ImageView>(R.id.ivUserSetting))
    }
}
