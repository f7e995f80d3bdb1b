/*
 * Holds the red-envelope-rain home data in redHomeInfo and refreshes it from the server. The
 * instance registers itself on the default EventBus when constructed and unregisters in onCleared.
 * An AdSkipEvent or TaskDoneEvent whose position is AdPosition.红包雨 triggers postRedHomeTask, whose
 * success callback shows a toast and then calls requestRedHome to reload the data. showRewardAd
 * shows a reward ad built from the given activity and ad type.
 */
package com.garrilix.walk.redenveloprain.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.RedHomeInfoBean
import com.garrilix.common.event.AdPosition
import com.garrilix.common.event.AdSkipEvent
import com.garrilix.common.event.TaskDoneEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiClient
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ResponseCallback
import unnamed.RewardAdCallback
import unnamed.RewardAdRequest

class RedHomeViewModel : BaseViewModel() {

    private var rewardAdPresenter: BestInterFullRewardAdPresenter? = null

    val redHomeInfo = MutableLiveData<RedHomeInfoBean>()

    init {
        // EventBus.register throws if this subscriber is already registered, so registration is
        // checked first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Posting the task comes before the reload, so observers of redHomeInfo receive the server
     * state after the task is recorded.
     */
    private fun requestRedHomeTaskLQ(){
        ApiClient.request(this).postRedHomeTask(ResponseCallback {
            ToastHelper.showToast("恭喜获得红包雨机会2次！")
            requestRedHome()
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSkip(event: AdSkipEvent?){
        // Null events and events for any other position are ignored.
        event?.let {
            if(it.position==AdPosition.红包雨){
                requestRedHomeTaskLQ()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops the bus from holding and calling into a cleared ViewModel.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 任务领取完成后
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskDoneEvent(event: TaskDoneEvent?) {
        event?.let {
            if(it.position == AdPosition.红包雨){
                requestRedHomeTaskLQ()
            }
        }
    }


    fun requestRedHome(){
        ApiClient.request(this).getRedHome(ResponseCallback {
            redHomeInfo.value = it
        })
    }

    /**
     * 显示激励广告
     */
    fun showRewardAd(activity: Activity, adType: Int) {
        // The presenter is cached on first use, so later calls reuse the one obtained with the
        // first activity passed in.
        if (rewardAdPresenter == null) {
            rewardAdPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }

        val request = RewardAdRequest(activity, 14000)
        request.setParams(adType, "", "")
        request.setListener(null)

        // RewardAdCallback receives the same request that build() produced the ad parameters from.
        rewardAdPresenter?.showAd(activity, request.build(), RewardAdCallback(request))
    }

}
