/*
 * Reports a task's id to task/report and then opens the task through the listener. The task opens
 * on both success and failure, so the report's outcome never keeps it from opening. Nothing in the
 * reply is used.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import unnamed.QdRequest
import unnamed.TaskClickListener

/** Reports that a task was opened, then opens it. */
class TaskListModel(private val listener: TaskClickListener) {
    fun report(task: HomeTask.DataBean.ListBean) = RequestHelper().call(
        "task/report", RequestParams.params("task_id" to task.task_id), Any::class.java,
        object : QdRequest.RequestCallback<Any> {
            override fun onSuccess(childBean: Any?, status: Int, msg: String?) = listener.openTask(task)

            override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) = listener.openTask(task)
        })
}
