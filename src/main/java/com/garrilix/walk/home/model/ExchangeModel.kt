/*
 * Both requests answer through ModelAnswer under the fixed code 202. Their successes and failures
 * therefore reach the owner with the same code, and only the data tells them apart.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.network.RequestHelper
import unnamed.DataCallback
import unnamed.ModelCallback

/** Turns money (the red packet) or gold into a withdrawal; the answer is a WithdrawResult. */
class ExchangeModel : ModelAnswer {
    constructor(callback: ModelCallback<Any>) : super(202, callback)

    constructor(callback: DataCallback<Any>) : super(202, callback)

    val requestCode: Int
        get() = code

    /**
     * Reads the same code as requestCode, so it is always 202.
     */
    val exchangeType: Int
        get() = code

    /** Withdraws [money] of the red packet to [type] (1 WeChat, 2 Alipay). */
    fun submit(token: String?, money: String?, type: String?) =
        RequestHelper().withdraw(null, money, null, "hongbao", type, answers())

    /**
     * Sends uid, gold and phone, and answers the same way as submit.
     */
    fun exchange(uid: String?, gold: String?, phone: String?) = RequestHelper().exchangeGold(uid, gold, phone, answers())
}
