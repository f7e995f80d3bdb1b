/*
 * Requests user/subsidy for a uid and parses the reply as a GoldBean. The result passes through
 * callback.forType with userType, the SIGN_REMIND_SUBSIDY_MODEL ordinal, so the shared callback
 * sees that code.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.consdef.ModelRequestType
import unnamed.DataCallback
import unnamed.forType

/** The user's gold subsidy. */
class UserInfoModel(private val callback: DataCallback<Any>) {
    val userType = ModelRequestType.SIGN_REMIND_SUBSIDY_MODEL.ordinal

    fun load(uid: String) = RequestHelper().call(
        "user/subsidy", RequestParams.params("uid" to uid), GoldBean::class.java, callback.forType<GoldBean>(userType)
    )
}
