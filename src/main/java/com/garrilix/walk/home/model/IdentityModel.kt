/*
 * Sends the name, bank, card, id card and mobile to verifyIdentity and routes the answer to
 * WithdrawPresenter. The bean goes to onUserInfoLoaded, and a failure's message and server status
 * go to showErrorMessage.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.network.RequestHelper
import com.garrilix.walk.home.presenter.WithdrawPresenter
import unnamed.ResultCallbacks

/** Checks the user's identity and card for the ATM withdrawal; the user info goes to the presenter. */
class IdentityModel(private val presenter: WithdrawPresenter) {
    fun verify(token: String?, realName: String?, bankName: String?, bankCard: String?, idCard: String?, mobile: String?) =
        RequestHelper().verifyIdentity(realName, bankName, bankCard, idCard, mobile, ResultCallbacks(onSuccess = {
            // 111: the code under which the presenter takes user info.
            presenter.onUserInfoLoaded(it, 111)
        }, onFailed = {
            presenter.showErrorMessage(it.errMsg, it.code)
        }))
}
