package com.garrilix.common.bean

import com.common.withdraw.tixian.WithdrawInfoBean

/**
 * A task of the home float list: done [finishNum] of [needNum] times; its [status] is 0 to do, 1
 * done and its money not yet withdrawn ([isTx] false), 2 done for today. [withdraw] is the
 * withdrawal its money goes out by.
 */
data class HomeFloatItemBean(
    val task_id: String?,
    val icon: String?,
    val title: String?,
    val content: String?,
    var finishNum: Int?,
    val needNum: Int?,
    val btnContent: String?,
    var status: Int,
    val isTx: Boolean?,
    val withdraw: WithdrawInfoBean?
) {
    /** The list as the backend answers it. */
    class Result(val list: List<HomeFloatItemBean>?)
}
