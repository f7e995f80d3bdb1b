/*
 * Binds each withdrawal rule's amount and a status button label.
 */
package com.garrilix.answer.mvvm.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean

/** The wallet's withdrawal rules: the money and the rule's button. */
class WithdrawTaskAdapter : BaseQuickAdapter<AnswerWithdrawBean.Result.Rule_list, BaseViewHolder>(R.layout.item_withdraw_task) {
    override fun convert(holder: BaseViewHolder, item: AnswerWithdrawBean.Result.Rule_list) {
        // money is joined to 元 as text, e.g. 0.3 gives 0.3元.
        holder.setText(R.id.tv_money, item.money + "元")
        // withdraw_status 1 shows 去答题 and 2 shows 提现; any other value, e.g. 3, falls to 已提现.
        holder.setText(R.id.stv_status_btn, when (item.withdraw_status) {
            1 -> "去答题"
            2 -> "提现"
            else -> "已提现"
        })
    }
}
