package com.garrilix.walk.home.view.binder

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.common.bean.walk.EventTaskClick
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeSingleImageTask
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.home.presenter.HomePresenter
import com.mivora.sdkc.fragment.QuoteFragment
import com.mivora.sdkc.fragment.WallpaperFragment
import org.greenrobot.eventbus.EventBus

/** A row with one image. */
class SingleImageTaskBinder : HomeRowBinder<HomeSingleImageTask>() {
    override fun onBindViewHolder(holder: Holder, item: HomeSingleImageTask) = holder.show(item.title, null, null, item.img)
}

/** A row with one entry. */
class SingleTaskBinder : HomeRowBinder<NewHomeSingleTask>() {
    override fun onBindViewHolder(holder: Holder, item: NewHomeSingleTask) = holder.show(item.title, item.desc, null)
}

/** A row with two entries side by side. */
class DoubleTaskBinder(private val activity: FragmentActivity) : HomeRowBinder<NewHomeDoubleTask>(R.layout.item_home_double) {
    override fun onBindViewHolder(holder: Holder, item: NewHomeDoubleTask) {
        Holder(holder.itemView.findViewById(R.id.double_left)).show(item.left?.title, item.left?.desc, null)
        Holder(holder.itemView.findViewById(R.id.double_right)).show(item.right?.title, item.right?.desc, null)
    }
}

/** The lottery row. */
class LotteryTaskBinder : HomeRowBinder<HomeLotteryTask>() {
    override fun onBindViewHolder(holder: Holder, item: HomeLotteryTask) = holder.show(item.title, item.desc, "去抽奖")
}

/** A row with an image task; a tap opens its tool page (the quote or the wallpaper of the day). */
class ImageTaskBinder : HomeRowBinder<HomeImageTask>() {
    override fun onBindViewHolder(holder: Holder, item: HomeImageTask) {
        holder.show(item.title, null, "去看看", item.img)
        holder.itemView.setOnClickListener {
            val page = when (item.type) {
                "quote" -> QuoteFragment()
                "wallpaper" -> WallpaperFragment()
                else -> return@setOnClickListener
            }
            BaseReplaceFragmentActivity.startFragment(page, it.context)
        }
    }
}

/** The tool pages' row; a tap goes to [onClick]. */
class ToolImageTaskBinder(private val onClick: Runnable) : HomeRowBinder<HomeToolImageTask>() {
    override fun onBindViewHolder(holder: Holder, item: HomeToolImageTask) {
        holder.show(item.title, null, "打开")
        holder.itemView.setOnClickListener { onClick.run() }
    }
}

/** A gap between sections. */
open class DividerBinder : HomeRowBinder<HomeMeDivider>(R.layout.item_home_divider) {
    override fun onBindViewHolder(holder: Holder, item: HomeMeDivider) {}
}

/** A section title. */
class CategoryTitleBinder : HomeRowBinder<HomeTaskCategoryTitle>(R.layout.item_home_title) {
    override fun onBindViewHolder(holder: Holder, item: HomeTaskCategoryTitle) = holder.show(item.title, null, null)
}

/** The video task: its gold, and the seconds until the next video; a tap opens the video page. */
class VideoTaskBinder : HomeRowBinder<VideoTaskInfo>() {
    override fun onBindViewHolder(holder: Holder, item: VideoTaskInfo) {
        val remain = item.data?.remain_time ?: 0
        holder.show(item.data?.title, "+${item.data?.gold}金币", if (remain > 0) "${remain}秒" else "看视频")
        holder.action?.isEnabled = remain <= 0
        holder.itemView.setOnClickListener { HomePresenter.getInstance(it.context).openVideoPage(it.context as FragmentActivity) }
    }
}

/** The ATM withdrawal row. */
open class AtmTaskBinder : HomeRowBinder<ATMTaskInfo>() {
    override fun onBindViewHolder(holder: Holder, item: ATMTaskInfo) = holder.show(item.title, item.money?.let { "${it}元" }, "去提现")
}

/**
 * A task of the task list: its gold, and its button by status (0 to do, 1 to claim, 2 done), or
 * the seconds left while it cools down. [position] is the ad position its videos report with.
 */
open class ListTaskBinder(private val position: Int, private val style: Int) : HomeRowBinder<HomeTask.DataBean.ListBean>() {
    override fun onBindViewHolder(holder: Holder, item: HomeTask.DataBean.ListBean) {
        val action = when {
            item.countdown > 0 -> "${item.countdown}秒"
            item.status == 1 -> "领取"
            item.status == 2 -> "已完成"
            else -> item.btn_text ?: "去完成"
        }
        holder.show(item.title, "+${item.gold}金币", action)
        holder.action?.isEnabled = item.countdown <= 0 && item.status != 2
        holder.desc?.visibility = if (item.gold.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.action?.setOnClickListener { EventBus.getDefault().post(EventTaskClick(item.type ?: "", item)) }
    }
}
