/*
 * Posts to challenge/signup with only the common parameters, parsing the reply as
 * SignupActivityBean.Result and handing it to the callback via answers().
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import unnamed.RequestCallback

/** Signs up for the limited-time challenge. */
class SignupRequest(private val callback: RequestCallback<SignupActivityBean.Result?>) {
    fun execute() =
        RequestHelper().call("challenge/signup", RequestParams.commonParams(), SignupActivityBean.Result::class.java, callback.answers())
}
