/*
 * Asks home/header_tasks through the inherited ask with empty parameters, parsing a task list via
 * TypeToken. The list goes to the presenter's showHeaderTasks under the label task.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.home.presenter.HomeNetSpeedPresenter
import com.google.gson.reflect.TypeToken

/** The old home header's tasks. */
class TaskModel(private val presenter: HomeNetSpeedPresenter) : PageModel() {
    fun loadTasks(token: String) = ask<List<MainHeaderTaskBean>>("home/header_tasks", RequestParams.params(),
        object : TypeToken<List<MainHeaderTaskBean>>() {}.type) { presenter.showHeaderTasks(it, "task") }
}
