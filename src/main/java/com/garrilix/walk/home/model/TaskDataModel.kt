/*
 * Requests home/header_tasks for a uid and parses the reply as a list of MainHeaderTaskBean. The
 * anonymous TypeToken subclass keeps the list's element type at runtime, which a class literal
 * cannot. The reply passes through callback.forType with taskType.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.consdef.ModelRequestType
import com.google.gson.reflect.TypeToken
import unnamed.DataCallback
import unnamed.forType

/** The home header's tasks. */
class TaskDataModel(private val callback: DataCallback<Any>) {
    val taskType = ModelRequestType.NEW_HEADER_TASK_MODEL_DATA.ordinal

    fun load(uid: String) = RequestHelper().call(
        "home/header_tasks", RequestParams.params("uid" to uid),
        object : TypeToken<List<MainHeaderTaskBean>>() {}.type, callback.forType<List<MainHeaderTaskBean>>(taskType)
    )
}
