/*
 * TaskPresenter reports a payout as a success with an empty GoldBean and an empty message.
 */
package unnamed

import com.garrilix.common.bean.GoldBean

/** The outcome of a header task's reward. */
interface RewardCallback {
    fun onRewardSuccess(goldBean: GoldBean, msg: String)

    fun onRewardError(errMsg: String)
}
