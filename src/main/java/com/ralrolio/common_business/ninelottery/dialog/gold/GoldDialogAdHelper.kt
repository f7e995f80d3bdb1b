/*
 * Chooses which ad, if any, to show around the gold dialog's double-claim button, then claims the
 * doubled gold from the server. Both public entry points read AppConfigHolder.config.ad_cddn_list.
 * clickDoubleBtn picks the ad type by cddn_ad_jbjljgtcfb, and showNotClickDoubleBtnAd picks it by
 * cddn_ad_jbjljgtc on every third call. The full-screen and interstitial callbacks call
 * requestDoubleGold only when clickable is true, and requestDoubleGold reports the result to the
 * GoldListener.
 */
package com.ralrolio.common_business.ninelottery.dialog.gold

import android.text.TextUtils
import com.garrilix.ad.msdk.presenter.FullScreenPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.AdPosition
import com.garrilix.common.utils.ToastUtils
import unnamed.AdCallback
import unnamed.AppConfigHolder
import unnamed.ConfigHolder
import unnamed.GoldListener
import unnamed.GoldRequest
import unnamed.Logger
import unnamed.RequestCallback

object GoldDialogAdHelper {
    /**
     * Shared by every dialog for the life of the object. It starts at 1 and is post-incremented,
     * so the ad runs on the 3rd, 6th, 9th call and so on.
     */
    private var clickCounter = 1

    // ===== 奖励视频 =====
    private fun showRewardVideoAd(
        fragment: BaseNineLotteryDialogFragment,
        mDid: String,
        position: Int,
        clickable: Boolean,
        goldListener: GoldListener?
    ) {
        val rewardVideoParam = RewardVideoParam()
        rewardVideoParam.type = 2000
        rewardVideoParam.taskId = ""
        rewardVideoParam.position = position
        // The did is sent only in the clicked flow. This method never calls requestDoubleGold
        // itself, so any double claim after the reward video is left to fragment.requestReward.
        rewardVideoParam.did = if (clickable) mDid else ""
        fragment.requestReward(rewardVideoParam)
    }

    /**
     * 双倍领取
     */
    private fun requestDoubleGold(mDid: String, goldListener: GoldListener?) {
        val doubleListener = object : RequestCallback<GoldBean> {
            override fun onError(errMsg: String, code: Int) {
                goldListener?.onFail("网络错误、请稍后重试")
            }

            override fun onSuccess(bean: GoldBean?, code: Int) {
                // A null bean is a failed answer: goldListener gets onFail.
                if (bean == null) {
                    goldListener?.onFail("网络错误、请稍后重试")
                    return
                }
                // Only code 200 counts as success, and the listener then gets the bean tagged
                // "double". Any other code shows bean.msg as a toast and passes it to onFail.
                if (code == 200) {
                    goldListener?.onSuccess(bean, "double")
                } else {
                    ToastUtils.show(bean.msg)
                    goldListener?.onFail(bean.msg)
                }
            }

        }
        val doubleRequest = GoldRequest(doubleListener)
        doubleRequest.request(ConfigHolder.getInstance().getUserId(), mDid, "")
    }


    private fun showFullScreenAd(
        fragment: BaseNineLotteryDialogFragment,
        mDid: String,
        position: Int,
        clickable: Boolean,
        goldListener: GoldListener?
    ) {
        val fullScreenPresenter: FullScreenPresenter =
            FullScreenPresenter.getPresenter(fragment.mActivity)

        val fullScreenCallback: AdCallback = object : AdCallback {
            override fun onAdClose() {
                // Closing the ad and failing to show it both lead to the double claim, so a
                // clicked claim goes ahead even when the ad fails. The not-clicked flow only shows
                // the ad.
                if (!clickable) return
                requestDoubleGold(mDid, goldListener)
            }

            override fun onAdShow() {
            }

            override fun onAdError() {
                if (!clickable) return
                requestDoubleGold(mDid, goldListener)
            }
        }

        fullScreenPresenter.showFullVideo(position, fullScreenCallback, fragment.mActivity)
    }

    private fun showInterFullAd(
        fragment: BaseNineLotteryDialogFragment,
        mDid: String,
        position: Int,
        clickable: Boolean,
        goldListener: GoldListener?
    ) {
        val interFullPresenter: InterFullSinglePresenter =
            InterFullSinglePresenter.getInstance(fragment.mActivity)

        val interFullCallback: AdCallback = object : AdCallback {
            override fun onAdClose() {
                // Same rule as the full-screen callback: a close or an error triggers the claim
                // only for a click.
                if (!clickable) return
                requestDoubleGold(mDid, goldListener)
            }

            override fun onAdShow() {
            }

            override fun onAdError() {
                if (!clickable) return
                requestDoubleGold(mDid, goldListener)
            }
        }
        interFullPresenter.showInterFull(
            position,
            interFullCallback,
            fragment.mActivity
        )
    }


    /**
     *  双倍领取广告是否开启
     */
    fun isDoubleBtnAdEnabled(mDid: String): Boolean {
        // A null ad_cddn_list yields null, which is not in the list, so the result is false. A
        // value of 0 also gives false, although clickDoubleBtn then requests without an ad.
        return !TextUtils.isEmpty(mDid) &&
                AppConfigHolder.config.ad_cddn_list?.cddn_ad_jbjljgtcfb in listOf(1, 2, 3)
    }

    /**
     * 不点击双倍领取按钮前插个页面广告
     */
    fun showNotClickDoubleBtnAd(dialog: BaseNineLotteryDialogFragment) {
        // The counter advances even when the config is null or names no ad type. For example, a
        // counter of 3 passes because 3 % 3 == 0, and it then becomes 4.
        if (clickCounter++ % 3 != 0) return
        val cddnConfig = AppConfigHolder.config.ad_cddn_list ?: return
        val position = AdPosition.GOLD_AUTO
        // Here the did is empty, clickable is false and the listener is null, so no gold request
        // follows the ad.
        when (cddnConfig.cddn_ad_jbjljgtc) {
            1 -> {
                Logger.d("GoldDialog", "showNotClickDoubleBtnAd: rewardVideo")
                showRewardVideoAd(dialog, "", position, false, null)
            }
            2 -> {
                Logger.d("GoldDialog", "showNotClickDoubleBtnAd: fullVideo")
                showFullScreenAd(dialog, "", position, false, null)
            }
            3 -> {
                Logger.d("GoldDialog", "showNotClickDoubleBtnAd: interVideo")
                showInterFullAd(dialog, "", position, false, null)
            }
        }
        Logger.d("GoldDialog", "showNotClickDoubleBtnAd")
    }

    /**
     * 点击双倍领取按钮前插个页面广告
     */
    fun clickDoubleBtn(
        dialog: BaseNineLotteryDialogFragment,
        mDid: String,
        goldListener: GoldListener
    ) {
        val cddnConfig = AppConfigHolder.config.ad_cddn_list
        // Without an ad config, the double gold is requested at once.
        if (cddnConfig == null) {
            requestDoubleGold(mDid, goldListener)
            return
        }
        val position = AdPosition.GOLD_CLICK
        // A value outside 0 to 3 makes no request, and goldListener is not called.
        when (cddnConfig.cddn_ad_jbjljgtcfb) {
            1 -> {
                Logger.d("GoldDialog", "clickDoubleBtn: rewardVideo")
                showRewardVideoAd(dialog, mDid, position, true, goldListener)
            }
            2 -> {
                Logger.d("GoldDialog", "clickDoubleBtn: fullVideo")
                showFullScreenAd(dialog, mDid, position, true, goldListener)
            }
            3 -> {
                Logger.d("GoldDialog", "clickDoubleBtn: interFull")
                showInterFullAd(dialog, mDid, position, true, goldListener)
            }
            0 -> requestDoubleGold(mDid, goldListener)
        }
    }

}
