/*
 * Shows the lottery's title, its text line and a fixed draw button label.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.HomeLotteryTask

/** The lottery row. */
class LotteryTaskBinder : HomeRowBinder<HomeLotteryTask>() {
    override fun onBindViewHolder(holder: Holder, item: HomeLotteryTask) = holder.show(item.title, item.desc, "去抽奖")
}
