/*
 * A running countdown outranks status, so a claimable task in cooldown shows its seconds:
 * countdown 30 with status 1 shows 30秒, with the button disabled. A tap posts EventTaskClick on
 * the default EventBus, using an empty type when type is null.
 */
package com.garrilix.walk.home.view.binder

import android.view.View
import com.garrilix.common.bean.walk.EventTaskClick
import com.garrilix.common.bean.walk.HomeTask
import org.greenrobot.eventbus.EventBus

/**
 * A task of the task list: its gold, and its button by status (0 to do, 1 to claim, 2 done), or
 * the seconds left while it cools down. [position] is the ad position its videos report with.
 */
class ListTaskBinder(private val position: Int, private val style: Int) : HomeRowBinder<HomeTask.DataBean.ListBean>() {
    override fun onBindViewHolder(holder: Holder, item: HomeTask.DataBean.ListBean) {
        val action = when {
            item.countdown > 0 -> "${item.countdown}秒"
            item.status == 1 -> "领取"
            item.status == 2 -> "已完成"
            else -> item.btn_text ?: "去完成"
        }
        holder.show(item.title, "+${item.gold}金币", action)
        holder.action?.isEnabled = item.countdown <= 0 && item.status != 2
        // Overrides the visibility show set for the gold line, which is never empty here, so a
        // null or empty gold hides it.
        holder.desc?.visibility = if (item.gold.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.action?.setOnClickListener { EventBus.getDefault().post(EventTaskClick(item.type ?: "", item)) }
    }
}
