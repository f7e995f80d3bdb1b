/*
 * Shows the title, the money suffixed with 元 (hidden when money is null), and a fixed withdraw
 * label.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.ATMTaskInfo

/** The ATM withdrawal row. */
class AtmTaskBinder : HomeRowBinder<ATMTaskInfo>() {
    override fun onBindViewHolder(holder: Holder, item: ATMTaskInfo) = holder.show(item.title, item.money?.let { "${it}元" }, "去提现")
}
