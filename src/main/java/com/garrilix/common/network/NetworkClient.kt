/*
 * Each call builds a fresh RequestHelper and forwards the withdrawal. Callback only gives
 * QdRequest.RequestCallback another name for callers.
 */
package com.garrilix.common.network

import com.garrilix.common.bean.walk.EnvelopeWithdrawResultBean
import unnamed.QdRequest

/** The request facade under the name the red-envelope withdrawal uses: RequestHelper. */
class NetworkClient {
    interface Callback<T> : QdRequest.RequestCallback<T>

    /**
     * The arguments are reordered: money and type come first here, but withdraw takes withdrawId,
     * money, prepay, type and payType in that order.
     */
    fun withdrawEnvelope(money: String, type: String, withdrawId: String, prepay: String, payType: String, callback: Callback<EnvelopeWithdrawResultBean>) =
        RequestHelper().withdraw(withdrawId, money, prepay, type, payType, callback)
}
