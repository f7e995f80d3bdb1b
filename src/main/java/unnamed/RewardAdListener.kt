/*
 * RewardAdCallback calls onAdStatus with a status name such as onRewardVerify.
 */
package unnamed

/** Told of a reward video's progress. */
interface RewardAdListener {
    fun onAdStatus(requestId: String)

    fun onReward(gold: com.garrilix.common.bean.GoldBean?, requestId: String)
}
