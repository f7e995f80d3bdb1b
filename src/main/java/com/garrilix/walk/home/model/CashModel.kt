/*
 * Sends one withdraw request with the given amount and the fixed values atm and "3", and relays
 * the answer through the RequestCallback.answers adapter.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.RequestHelper
import unnamed.RequestCallback

/** The ATM withdrawal: [money] yuan to the bound bank account. */
class CashModel(private val callback: RequestCallback<WithdrawResult>) {
    fun withdraw(token: String?, money: String?) = RequestHelper().withdraw(null, money, null, "atm", "3", callback.answers())
}
