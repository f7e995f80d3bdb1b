/*
 * A success reports status 200 whatever the server sent, and a null bean stores and passes on a
 * null money value. A failure hands on the server's message and code unchanged.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.BalanceBean
import com.garrilix.common.network.RequestHelper
import unnamed.RequestCallback
import unnamed.ResultCallbacks
import unnamed.SpHelper

/** Loads the user's balance and keeps it (SpHelper "KEY_USER_MONEY") before telling the callback. */
class GoldModel(private val callback: RequestCallback<Any>) {
    fun load() = RequestHelper().balance(ResultCallbacks<BalanceBean>(onSuccess = {
        SpHelper.putString("KEY_USER_MONEY", it?.money)
        callback.onSuccess(it, 200)
    }, onFailed = {
        callback.onError(it.errMsg, it.code)
    }))
}
