/*
 * Sends the pay type, prepay, rule id and money as string params to pay and routes the
 * WithdrawResult answer to the WithdrawListener.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import unnamed.QdRequest
import unnamed.WithdrawListener

/** Pays out a money rule; the answer goes to the withdraw listener. */
class PayModel(private val listener: WithdrawListener) {
    fun request(pay_type: String, prepay: String, rule_id: String, money: String) = RequestHelper().call(
        "pay", RequestParams.params("pay_type" to pay_type, "prepay" to prepay, "rule_id" to rule_id, "money" to money),
        WithdrawResult::class.java, object : QdRequest.RequestCallback<WithdrawResult> {
            // A null bean is passed to onWithdrawResult as it is.
            override fun onSuccess(childBean: WithdrawResult?, status: Int, msg: String?) = listener.onWithdrawResult(childBean)

            // Splits on isRespObj: true sends the message to onWithdrawError, false to
            // onRequestError. The status is dropped either way.
            override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) =
                if (isRespObj) listener.onWithdrawError(errMsg) else listener.onRequestError(errMsg)
        })
}
