/*
 * Posts the sign-in request to red/sign. On success it saves the returned money and pay type in
 * preferences and then publishes the bean to signInfo; a failure only shows the error text. loadAd
 * shows the rain reward ad and sets rainStart to true when the ad's callback runs.
 */
package com.garrilix.jxjb.redenveloprain.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.RedSignInfoBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.ralrolio.common_business.redenveloprain.viewmodel.showRainRewardAd
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultCallbacks
import unnamed.SpHelper

/**
 * The rain's sign-in dialog: signs in with a pay type ([loadResult]) or reads the sign-in
 * ([loadSignInfo]), both into [signInfo], keeping the pot ("random_money") and the account
 * ("red_sign_withdraw_type") for the pages that show them; [loadAd] plays the reward video that
 * lets a round start ([rainStart]).
 */
class RedEnvelopRainSignViewModel : BaseViewModel() {

    val signInfo = MutableLiveData<RedSignInfoBean?>()

    val rainStart = MutableLiveData<Boolean>()

    fun loadResult(payType: String) = sign(payType)

    /**
     * Same request as loadResult, but with pay_type sent empty.
     */
    fun loadSignInfo() = sign("")

    private fun sign(payType: String) = RequestHelper().call("red/sign", RequestParams.params("pay_type" to payType), RedSignInfoBean::class.java,
        ResultCallbacks<RedSignInfoBean>(onSuccess = {
            SpHelper.put("random_money", it?.money)
            SpHelper.put("red_sign_withdraw_type", it?.pay_type ?: 2)
            signInfo.value = it
        }, onFailed = { ToastHelper.show(it.errMsg) }))

    fun loadAd(activity: Activity, position: Int) = showRainRewardAd(activity, position) { rainStart.value = true }
}
