/*
 * Fetches a TargetWithdrawResultBean through RequestHelper and exposes it in targetWithdrawResult.
 * A failure stores null, so observers see null both before the first reply and after a failed one.
 */
package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.network.RequestHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultCallbacks

class HomeRtaWithdrawViewModel : BaseViewModel() {
    val targetWithdrawResult = MutableLiveData<TargetWithdrawResultBean?>()

    /**
     * Each call overwrites the previous result.
     */
    fun requestTargetWithdrawResult() {
        RequestHelper.of(this).requestTargetWithdrawResult(
            ResultCallbacks(
            onSuccess = {
                targetWithdrawResult.value = it
            },
            onFailed = {
                targetWithdrawResult.value = null
            }
        )
        )
    }
}
