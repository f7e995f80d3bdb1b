/*
 * Fills one home row from VideoTaskInfo through the holder's show call, and passes row taps to the
 * shared HomePresenter.
 */
package com.garrilix.walk.home.view.binder

import androidx.fragment.app.FragmentActivity
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.walk.home.presenter.HomePresenter

/** The video task: its gold, and the seconds until the next video; a tap opens the video page. */
class VideoTaskBinder : HomeRowBinder<VideoTaskInfo>() {
    override fun onBindViewHolder(holder: Holder, item: VideoTaskInfo) {
        val remain = item.data?.remain_time ?: 0
        holder.show(item.data?.title, "+${item.data?.gold}金币", if (remain > 0) "${remain}秒" else "看视频")
        // Missing data counts as a remain of 0, which enables the button. A remain of 30 shows
        // "30秒" and disables it.
        holder.action?.isEnabled = remain <= 0
        holder.itemView.setOnClickListener { HomePresenter.getInstance(it.context).openVideoPage(it.context as FragmentActivity) }
    }
}
