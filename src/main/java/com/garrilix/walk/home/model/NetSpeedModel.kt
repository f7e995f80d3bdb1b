/*
 * Loads the home page through PageModel.ask and hands the rows to the BaseCallback with the page
 * index. The header is read as HomeMainUserInfo.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.HomeMainUserInfo
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.network.RequestParams
import unnamed.BaseCallback

/** The old home page's data: the home page answer, its header as the old page's header. */
class NetSpeedModel(private val callback: BaseCallback<Any>) : PageModel() {
    fun load(token: String, index: Int) = ask<Page>("home/page", RequestParams.params("type" to index), Page::class.java,
        { callback.onError(it, index) }) {
        // Uses the new home page's row table minus its single and double task beans, so rows of
        // those two types are left out here.
        val rowTypes = NewHomeStepModel.ROW_TYPES.filterValues { it != NewHomeSingleTask::class.java && it != NewHomeDoubleTask::class.java }
        // A null page gives an empty list as a success, not an error.
        callback.onSuccess(it?.items(HomeMainUserInfo::class.java, rowTypes) ?: emptyList<Any>(), index)
    }
}
