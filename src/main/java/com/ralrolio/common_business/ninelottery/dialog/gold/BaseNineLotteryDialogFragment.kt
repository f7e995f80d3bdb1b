/*
 * Gives nine-grid lottery dialogs the activity they are attached to, and a way to show a reward
 * video described by a RewardVideoParam, using that activity.
 */
package com.ralrolio.common_business.ninelottery.dialog.gold

import android.app.Activity
import android.content.Context
import androidx.fragment.app.DialogFragment
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.RewardVideoParam
import unnamed.RewardAdCallback
import unnamed.RewardAdRequest

/** A dialog of the nine-grid lottery: it holds its activity and shows reward videos. */
abstract class BaseNineLotteryDialogFragment : DialogFragment() {

    lateinit var mActivity: Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set on every attach; mActivity is lateinit, so calling requestReward before the first
        // attach throws.
        mActivity = requireActivity()
    }

    /** Shows the reward video of [param]; once watched it is posted as ContinueEvent(type, position). */
    fun requestReward(param: RewardVideoParam) {
        val request = RewardAdRequest(mActivity, param.type)
        // A null taskId or did is sent as an empty string; the same request object is handed to
        // the callback as well.
        request.setParams(param.position, param.taskId ?: "", param.did ?: "")
        BestInterFullRewardAdPresenter.getInstance(mActivity).showAd(mActivity, request, RewardAdCallback(request))
    }
}
