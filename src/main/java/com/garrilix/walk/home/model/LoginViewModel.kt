/*
 * Same shape as HomeRtaWithdrawViewModel, but it calls requestLoginWithdrawResult. The reply still
 * lands in targetWithdrawResult as a TargetWithdrawResultBean, which is null on failure or before
 * the first reply.
 */
package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.network.RequestHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultCallbacks

class LoginViewModel : BaseViewModel(){
    val targetWithdrawResult = MutableLiveData<TargetWithdrawResultBean?>()

    /**
     * Each call replaces whatever result was stored before.
     */
    fun requestTargetWithdrawResult() {
        RequestHelper.of(this).requestLoginWithdrawResult(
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
