package com.garrilix.walk.plays.view.bider

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.common.bean.walk.HongBaoMessage4Bean
import com.garrilix.walk.databinding.ChatAdLeftViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.drakeet.multitype.ItemViewBinder
import unnamed.AdAbstractListener
import unnamed.AdConfig

/**
 * Binds an ad message row; the ad is requested once per item in each holder that shows it, not
 * once per bind.
 */
class ChatADLeftViewBinder : ItemViewBinder<HongBaoMessage4Bean, ChatADLeftViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: HongBaoMessage4Bean) {
        val binding = holder.binding
        Glide.with(binding.avatar.context)
            .load(item.touxiang)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(binding.avatar)
        binding.bind(item)
        // The container's tag is set before the ad request, so rebinding this item to the holder
        // that shows its ad never requests a second ad or resets the listener; another holder gets
        // its own ad and listener.
        if (binding.adContainer.tag !== item) {
            item.isLoadedAD = true
            binding.adContainer.tag = item
            binding.adContainer.removeAllViews()
            binding.removeButton.setOnClickListener {
                // 从列表中移除当前广告消息
                if (holder.layoutPosition != RecyclerView.NO_POSITION) {
                    adapter.items.removeAt(holder.layoutPosition)
                    adapter.notifyItemRemoved(holder.layoutPosition)
                    // Later rows shift up by one, so their positions are refreshed; e.g. removing
                    // position 2 of 10 leaves 9 items and refreshes 7 rows, 2 through 8.
                    adapter.notifyItemRangeChanged(holder.layoutPosition,adapter.itemCount - holder.layoutPosition)
                }
            }
            // The item view's context is cast to Activity, so this list must be hosted in an
            // Activity context.
            ADHelper.showAd(holder.itemView.context as Activity, binding.adContainer, AdConfig(page = "同城红包群消息", isPreload = false), object: AdAbstractListener() {
                override fun onAdClose(bySlide: Boolean) {
                    // Closing the ad removes its row through the same path as the remove button,
                    // while the holder still shows this item.
                    GlobalScope.launch(Dispatchers.Main) { // 启动一个协程
                        delay(100) // 暂停协程 100 毫秒，不阻塞主线程
                        if (binding.adContainer.tag === item) binding.removeButton.performClick()
                    }
                }
            })
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ChatAdLeftViewBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(mDatabind: ChatAdLeftViewBinding) : RecyclerView.ViewHolder(mDatabind.root) {
        val binding: ChatAdLeftViewBinding = mDatabind
    }


}
