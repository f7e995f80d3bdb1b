package com.garrilix.walk.home.model

import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.bean.walk.RedPacketBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import unnamed.QdRequest
import unnamed.RequestCallback

/** A request callback handing the answer and status to a RequestCallback. */
private fun <T> RequestCallback<T>.asQd() = object : QdRequest.RequestCallback<T> {
    override fun onSuccess(childBean: T?, status: Int, msg: String?) = onSuccess(childBean, status)

    override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) = onError(errMsg, status)
}

/** Claims the new-user red packet. */
class NewUserRedPacketRequest(private val callback: RequestCallback<RedPacketBean>) {
    fun execute(baseUrl: String) =
        RequestHelper().call("newuser/red_packet", RequestParams.commonParams(), RedPacketBean::class.java, callback.asQd())
}

/** Signs up for the limited-time challenge. */
class SignupRequest(private val callback: RequestCallback<SignupActivityBean.Result?>) {
    fun execute() =
        RequestHelper().call("challenge/signup", RequestParams.commonParams(), SignupActivityBean.Result::class.java, callback.asQd())
}
