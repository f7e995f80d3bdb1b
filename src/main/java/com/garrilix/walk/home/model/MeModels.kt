package com.garrilix.walk.home.model

import android.os.Bundle
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeBannerInfo
import com.garrilix.common.bean.walk.HomeImageAdTask
import com.garrilix.common.bean.walk.HomeMainUserInfo
import com.garrilix.common.bean.walk.HomeMeCompany
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeMeFeatures
import com.garrilix.common.bean.walk.HomeMeUserInfo
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.home.presenter.HomeMePresenter
import com.garrilix.walk.home.presenter.HomeNetSpeedPresenter
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import unnamed.BaseCallback
import org.greenrobot.eventbus.EventBus
import unnamed.QdRequest
import unnamed.SpHelper
import java.lang.reflect.Type

/**
 * A page model's requests: only the answer of its latest request is handed on (an older one that
 * arrives later would show older data), and none once it is cancelled (stopped, released).
 */
open class PageModel {
    private var latest = 0

    /** Asks for [path] and hands the answer read as [type] to [done], unless asked again or cancelled meanwhile. */
    protected fun <T> ask(path: String, params: Map<String, String>, type: Type, failed: (String) -> Unit = {}, done: (T?) -> Unit) {
        val request = ++latest
        RequestHelper().call(path, params, type, object : QdRequest.RequestCallback<T> {
            override fun onSuccess(childBean: T?, status: Int, msg: String?) {
                if (request == latest) done(childBean)
            }

            override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) {
                if (request == latest) failed(errMsg)
            }
        })
    }

    fun cancel() {
        latest++
    }

    fun stop() = cancel()

    fun release() = cancel()

    /** Nothing is kept across a restart: the page asks again. */
    fun saveState(state: Bundle?) {}
}

/** A page's rows as the backend answers them: the header first, then each row as the bean its binder shows. */
private class Page(val header: JsonElement?, val header_tasks: List<MainHeaderTaskBean>?, val rows: List<Row>?) {
    class Row(val type: String?, val data: JsonElement?)

    fun items(headerType: Class<*>, rowTypes: Map<String, Class<*>>): List<Any> {
        val items = ArrayList<Any>()
        header?.let { items.add(gson.fromJson(it, headerType)) }
        rows?.forEach { row -> rowTypes[row.type]?.let { items.add(gson.fromJson(row.data, it)) } }
        return items
    }

    companion object {
        val gson = Gson()
    }
}

/** The old home page's data: the home page answer, its header as the old page's header. */
class NetSpeedModel(private val callback: BaseCallback<Any>) : PageModel() {
    fun load(token: String, index: Int) = ask<Page>("home/page", RequestParams.params("type" to index), Page::class.java,
        { callback.onError(it, index) }) {
        val rowTypes = NewHomeStepModel.ROW_TYPES.filterValues { it != NewHomeSingleTask::class.java && it != NewHomeDoubleTask::class.java }
        callback.onSuccess(it?.items(HomeMainUserInfo::class.java, rowTypes) ?: emptyList<Any>(), index)
    }
}

/** The old home header's tasks. */
class TaskModel(private val presenter: HomeNetSpeedPresenter) : PageModel() {
    fun loadTasks(token: String) = ask<List<MainHeaderTaskBean>>("home/header_tasks", RequestParams.params(),
        object : TypeToken<List<MainHeaderTaskBean>>() {}.type) { presenter.showHeaderTasks(it, "task") }
}

/**
 * Reports the device's step count; the backend pays the steps walked since the last report, and
 * the headers' gold follows (the page reloads, so an older page answer does not show older gold).
 */
class FlowModel(private val presenter: HomeNetSpeedPresenter) : PageModel() {
    fun load(token: String, steps: String) = ask<FlowRewardBean>("flow/steps", RequestParams.params("steps" to steps), FlowRewardBean::class.java) {
        if ((it?.gold?.toIntOrNull() ?: 0) > 0) {
            SpHelper.putString("KEY_USER_GOLD", it!!.user_gold)
            EventBus.getDefault().post(GoldUpdateEvent())
            presenter.showFlowReward(it)
            presenter.loadPageData(2)
        }
    }
}

/** The old home page's sign-in requests. */
class SignModel(callback: BaseCallback<Any>) : PageModel()

/** The old home page's data cache (the page keeps its rows itself). */
class DataCacheModel

/** The "me" page's data: its header, banner, entries and the maker's line. */
class MineModel(private val presenter: HomeMePresenter) : PageModel() {
    private var last: Pair<String, Int>? = null

    fun load(token: String, page: String, type: Int) {
        last = page to type
        ask<Page>("me/page", RequestParams.params("page" to page), Page::class.java, { presenter.showMineList(null, type) }) {
            presenter.showMineList(it?.items(HomeMeUserInfo::class.java, ROW_TYPES), type)
        }
    }

    /** Loads the last page again. */
    fun refresh() {
        last?.let { load("", it.first, it.second) }
    }

    companion object {
        private val ROW_TYPES = mapOf(
            "banner" to HomeBannerInfo::class.java, "feature" to HomeMeFeatures.DataBean.ListBean::class.java,
            "divider" to HomeMeDivider::class.java, "company" to HomeMeCompany::class.java,
            "image" to HomeImageTask::class.java, "image_ad" to HomeImageAdTask::class.java
        )
    }
}
