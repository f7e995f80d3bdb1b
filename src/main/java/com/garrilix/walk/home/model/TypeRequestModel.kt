/*
 * Passes the type, which may be null, to RequestHelper.requestType; the reply reaches the callback
 * via answers().
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.network.RequestHelper
import unnamed.RequestCallback

/** Reports a typed request to the server. */
class TypeRequestModel(private val callback: RequestCallback<BaseRequestModel>) {
    fun request(type: String?) = RequestHelper().requestType(type, callback.answers())
}
