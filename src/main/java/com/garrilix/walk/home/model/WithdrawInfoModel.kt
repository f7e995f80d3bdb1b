/*
 * Both constructors pass 201 and the callback to the base ModelAnswer. infoType and requestCode
 * both read the inherited code, and load asks RequestHelper.withdrawInfo with the base's
 * answers().
 */
package com.garrilix.walk.home.model

import com.garrilix.common.network.RequestHelper
import unnamed.DataCallback
import unnamed.ModelCallback

/** Loads the home red-packet withdrawal (HomeWithdrawMoneyInfo). */
class WithdrawInfoModel : ModelAnswer {
    constructor(callback: ModelCallback<Any>) : super(201, callback)

    constructor(callback: DataCallback<Any>) : super(201, callback)

    val infoType: Int
        get() = code

    fun requestCode() = code

    fun load() = RequestHelper().withdrawInfo(answers())
}
