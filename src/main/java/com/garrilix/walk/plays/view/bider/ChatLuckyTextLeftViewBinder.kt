/*
 * Renders a HongBaoMessage3Bean row: onCreateViewHolder inflates the layout once per holder, and
 * each onBindViewHolder call reloads the circle-cropped avatar and passes the item to the binding,
 * so a recycled holder shows only its newest item.
 */
package com.garrilix.walk.plays.view.bider

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.garrilix.common.bean.walk.HongBaoMessage3Bean
import com.garrilix.walk.databinding.ChatLuckyTextLeftViewBinding
import me.drakeet.multitype.ItemViewBinder

class ChatLuckyTextLeftViewBinder : ItemViewBinder<HongBaoMessage3Bean, ChatLuckyTextLeftViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ChatLuckyTextLeftViewBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: HongBaoMessage3Bean) {
        val binding = holder.binding
        // Glide runs on every bind because holders are recycled; loading into the same ImageView
        // replaces its earlier request, so a late image from a previous item does not land here.
        Glide.with(binding.avatar.context)
            .load(item.touxiang)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(binding.avatar)
        binding.bind(item)
    }

    inner class ViewHolder(mDatabind: ChatLuckyTextLeftViewBinding) : RecyclerView.ViewHolder(mDatabind.root) {
        val binding: ChatLuckyTextLeftViewBinding = mDatabind
    }

}
