/*
 * A failed request and a withdrawal error arrive through separate methods, each with a non-null
 * message; only the result may be null.
 */
package unnamed

import com.garrilix.common.bean.walk.WithdrawResult

/** The answer of a payment-withdrawal request. */
interface WithdrawListener {
    fun onWithdrawResult(result: WithdrawResult?)

    fun onRequestError(errMsg: String)

    fun onWithdrawError(errMsg: String)
}
