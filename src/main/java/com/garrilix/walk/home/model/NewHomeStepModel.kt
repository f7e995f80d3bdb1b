/*
 * Loads the home page for one user and flattens the answer into one list for the DataCallback,
 * tagged with stepType on success and on failure. It reads the answer into its own Page and Row
 * classes and keeps each row's data as raw JSON. A row is converted, with the shared Gson, into
 * the bean that ROW_TYPES gives for its type. NetSpeedModel reads ROW_TYPES too, so a change to it
 * reaches both pages.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeSingleImageTask
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MainHeaderTaskBeanList
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.consdef.ModelRequestType
import com.google.gson.Gson
import com.google.gson.JsonElement
import unnamed.DataCallback
import unnamed.QdRequest

/**
 * The new home page's data: the header (first), the header tasks when the answer carries them,
 * then the rows, each as the bean its binder shows.
 */
class NewHomeStepModel(private val callback: DataCallback<Any>) {
    val stepType = ModelRequestType.NEW_HOME_STEP_MODEL_DATA.ordinal
    val timeType = ModelRequestType.NEW_HOME_STEP_MODEL_TIME.ordinal

    /**
     * data stays raw JSON because its shape depends on type and can only be read once the type has
     * been looked up.
     */
    private class Row(val type: String?, val data: JsonElement?)

    /**
     * Gson maps JSON keys onto these field names, so header_tasks and rows must keep their names
     * to be filled.
     */
    private class Page(val header: NewHomeMainUserInfo?, val header_tasks: List<MainHeaderTaskBean>?, val rows: List<Row>?)

    fun load(uid: String) {
        RequestHelper().call("home/page", RequestParams.params("uid" to uid), Page::class.java, object : QdRequest.RequestCallback<Page> {
            override fun onSuccess(page: Page?, status: Int, msg: String?) {
                val items = ArrayList<Any>()
                // A null page still gives a success, with an empty list.
                page?.header?.let { items.add(it) }
                // The header tasks go in as one MainHeaderTaskBeanList item right after the
                // header, not as one item per task.
                page?.header_tasks?.let { items.add(MainHeaderTaskBeanList(it)) }
                // Rows whose type is unknown or null are skipped, e.g. rows typed single, unknown,
                // title give two items after the header.
                page?.rows?.forEach { row -> ROW_TYPES[row.type]?.let { items.add(gson.fromJson(row.data, it)) } }
                callback.onSuccess(items, stepType)
            }

            // A failure passes only the message and stepType, and the server status is dropped.
            override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) = callback.onFail(errMsg, stepType)
        })
    }

    companion object {
        /**
         * One Gson instance serves every load.
         */
        private val gson = Gson()

        /** The bean of each row type the backend names. */
        internal val ROW_TYPES = mapOf(
            "single_image" to HomeSingleImageTask::class.java, "single" to NewHomeSingleTask::class.java,
            "double" to NewHomeDoubleTask::class.java, "lottery" to HomeLotteryTask::class.java,
            "image" to HomeImageTask::class.java, "tool_image" to HomeToolImageTask::class.java,
            "divider" to HomeMeDivider::class.java, "title" to HomeTaskCategoryTitle::class.java,
            "video" to VideoTaskInfo::class.java, "atm" to ATMTaskInfo::class.java,
            "task" to HomeTask.DataBean.ListBean::class.java
        )
    }
}
