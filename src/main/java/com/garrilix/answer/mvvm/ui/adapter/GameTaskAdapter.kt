/*
 * Binds each task item's title and a button label chosen from its status.
 */
package com.garrilix.answer.mvvm.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.GameTaskBean

/** The game tasks: the title and the task's button. */
class GameTaskAdapter : BaseQuickAdapter<GameTaskBean.Result.TaskItemBean, BaseViewHolder>(R.layout.item_game_task) {
    override fun convert(holder: BaseViewHolder, item: GameTaskBean.Result.TaskItemBean) {
        holder.setText(R.id.tv_title, item.title)
        // Status 0 shows 去完成 and 1 shows 领取; any other value, e.g. 2, falls to 已领取.
        holder.setText(R.id.stv_btn, when (item.status) {
            0 -> "去完成"
            1 -> "领取"
            else -> "已领取"
        })
    }
}
