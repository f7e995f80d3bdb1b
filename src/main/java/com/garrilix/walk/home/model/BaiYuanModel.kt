/*
 * Asks baiyuan/list for one user's list and hands the BaiYuanListBean answer to the callback,
 * passed through forType with this model's request type.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.consdef.ModelRequestType
import unnamed.DataCallback
import unnamed.forType

/** The hundred-yuan activity. */
class BaiYuanModel(private val callback: DataCallback<Any>) {
    /**
     * This is an enum ordinal, so it is fixed for the model's lifetime and tags each answer of
     * load.
     */
    val baiYuanType = ModelRequestType.BAI_YUAN_HUO_DONG_MODEL.ordinal

    fun load(uid: String) = RequestHelper().call(
        "baiyuan/list", RequestParams.params("uid" to uid), BaiYuanListBean::class.java, callback.forType<BaiYuanListBean>(baiYuanType)
    )
}
