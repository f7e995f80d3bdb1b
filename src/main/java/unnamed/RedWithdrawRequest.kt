/*
 * Sends a red-pot withdrawal to withdraw/red with all six fields as given; the WithdrawResult, or
 * the failure, reaches the callback through relay.
 */
package unnamed

import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams

/** The red-packet pot's withdrawal of [money] to pay type 1 (WeChat) or 2 (Alipay); prepay "1" only checks it. */
class RedWithdrawRequest(private val callback: RequestCallback<Any>) {
    /**
     * Every value is a string and is passed through as it is, so the caller must format the amount
     * and the codes.
     */
    fun withdraw(userId: String, money: String, withdrawId: String, type: String, prepay: String, payType: String) = RequestHelper().call(
        "withdraw/red", RequestParams.params("uid" to userId, "money" to money, "withdraw_id" to withdrawId, "type" to type, "prepay" to prepay, "pay_type" to payType),
        WithdrawResult::class.java, callback.relay<WithdrawResult>()
    )
}
