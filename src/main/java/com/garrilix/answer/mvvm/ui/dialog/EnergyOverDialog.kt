/*
 * Offers energy either free or after a reward video, with the wording switched by needVideo.
 * Without a video, the claim key calls onClaim at once. With one, it builds a reward ad request
 * and calls onClaim only when the ad reports the status onRewardVerify. The dialog sends no
 * request itself, and the claim key does not close it.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.answer.R
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.event.AdPosition
import com.lxj.xpopup.core.CenterPopupView
import unnamed.RewardAdCallback
import unnamed.RewardAdListener
import unnamed.RewardAdRequest

/**
 * Out of energy: claims [videoNum] lives, after a reward video when [needVideo]. [onClaim] runs once
 * the claim may go ahead.
 */
@SuppressLint("ViewConstructor")
class EnergyOverDialog(
    private val activity: Activity,
    private val needVideo: Boolean,
    private val videoNum: Int?,
    private val onClaim: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_energy_over

    override fun onCreate() {
        popupImplView.findViewById<TextView>(R.id.tvEnergyTip).text =
            (if (needVideo) "看视频可领取" else "可免费领取") + "${videoNum ?: 0}点体力"
        popupImplView.findViewById<TextView>(R.id.tvClaim).apply {
            text = if (needVideo) "看视频领体力" else "免费领取"
            setOnClickListener { if (needVideo) watchVideo() else onClaim() }
        }
        popupImplView.findViewById<TextView>(R.id.tvClose).setOnClickListener { dismiss() }
    }

    private fun watchVideo() {
        // Each press builds a fresh request for this activity, tagged with the energy position
        // below.
        val request = RewardAdRequest(activity, 5000)
        request.setParams(AdPosition.ADD_LIFE, "", "")
        request.setListener(object : RewardAdListener {
            override fun onAdStatus(requestId: String) {
                // Only that exact status string triggers the claim; every other status is ignored,
                // and so is onReward.
                if (requestId == "onRewardVerify") onClaim()
            }

            override fun onReward(gold: GoldBean?, requestId: String) {}
        })
        // The listener is set before showAd, since the request is handed over here together with
        // its RewardAdCallback.
        BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, request, RewardAdCallback(request))
    }
}
