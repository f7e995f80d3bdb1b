/*
 * Backs the home floating panel on top of the withdraw base model. It loads the floating task
 * list, normalises each item's progress and status, and publishes the result through taskList.
 * Withdrawals run through the base class, with a result callback that adjusts the cached
 * withdrawInfo flags. showFloatRewardAd requests an ad with parameter 1015, and a ContinueEvent
 * with code 1015 sets continueState to true. clear() also cancels both countdown timers.
 */
package com.garrilix.walk.viewmodel

import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.HomeFloatItemBean
import com.garrilix.common.event.AdSkipEvent
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.network.ApiClient
import com.garrilix.common.utils.ClickUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ResponseCallback
import unnamed.RewardAdCallback
import unnamed.RewardAdRequest

class HomeFloatViewModel : WithdrawBaseViewModel() {

    private var floatTimer:CountDownTimer ?= null

    private var autoCloseTimer:CountDownTimer?=null


    val continueState = MutableLiveData<Boolean>()

    override fun clear() {
        super.clear()
        // Cancelling after the base clear stops any pending tick or finish callback from firing
        // after teardown.
        autoCloseTimer?.cancel()
        floatTimer?.cancel()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent?) {

        // Events arriving while ClickUtils.isClickAllowed returns false are dropped.
        if (!ClickUtils.isClickAllowed()) return

        // Only code 1015 is handled, the same value showFloatRewardAd passes to setParams.
        when (event?.code) {
            1015 -> {
                continueState.value = true

            }
        }
    }

    fun requestWithdraw(it: Activity, txInfoBean: WithdrawInfoBean, type: Int) {
        Log.e("zhangsan","txInfoBean.user_money:"+txInfoBean.user_money)
        Log.e("zhangsan","txInfoBean.money:"+txInfoBean.money)
        // The callback is set before the withdrawal starts. Codes 5 and 6 set the bind flags only
        // when type is 1, while codes 7 and 8 clear the captcha and phone verification flags for
        // any type.
        setResultCallback { code, _ ->
            when (code) {
                5 -> {
                    if (type == 1) withdrawInfo?.setBind_zfb(true)
                }

                6 -> {
                    if (type == 1) withdrawInfo?.setBind_wx(true)
                }

                7 -> withdrawInfo?.set_verify_captcha(false)

                8 -> withdrawInfo?.set_verify_phone(false)

            }
        }
        // Type 0 uses startWithdraw, and any other value goes through startSelectTypeWithdraw.
        if (type == 0) startWithdraw(txInfoBean)
        else startSelectTypeWithdraw(txInfoBean)
    }


    fun showFloatRewardAd(activity: Activity) {
        val rewardAdPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        val request = RewardAdRequest(activity, 5000)
        request.setParams(1015, "", "")
        request.setListener(null)
        rewardAdPresenter.showAd(activity, request.build(), RewardAdCallback(request))
    }


    val taskList = MutableLiveData<List<HomeFloatItemBean>?>()

    fun requestTaskData() {
        // If the response is null, nothing runs and taskList keeps its old value.
        ApiClient.request(this).getHomeFloatList(ResponseCallback {
            it?.run {
                this.list?.let {
                    if (it.isNotEmpty()) {
                        for (item in it) {
                            // Items with a null or non-positive needNum are left untouched, and a
                            // null finishNum counts as 0. For example, with needNum 3 and
                            // finishNum 1 the status becomes 0. With finishNum 5 and isTx false,
                            // finishNum is clamped to 3 and the status becomes 1. With finishNum 5
                            // and isTx true or null, finishNum is clamped and the status becomes
                            // 2.
                            if ((item.needNum ?: 0) > 0) {
                                if ((item.finishNum ?: 0) < item.needNum!!)
                                    item.status = 0
                                else if ((item.finishNum ?: 0) >= item.needNum!! && item.isTx == false) {
                                    item.finishNum = item.needNum
                                    item.status = 1
                                } else {
                                    item.finishNum = item.needNum
                                    item.status = 2

                                }
                            }

                        }
                    }
                }
                // The list is published even when it is null or empty.
                taskList.value = list
            }
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSkipEvent(event: AdSkipEvent?) {
        event?.let {


        }
    }

}
