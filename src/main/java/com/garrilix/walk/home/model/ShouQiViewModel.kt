/*
 * Sends qpgg to shouqi/reward and publishes the outcome on goldLiveData: the parsed GoldBean on
 * success, or null on failure. Observers therefore have to read null as a failed claim, not as
 * missing data.
 */
package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultCallbacks

/** The lucky red packet's gold; null when the claim failed. */
class ShouQiViewModel : BaseViewModel() {
    val goldLiveData = MutableLiveData<GoldBean?>()

    fun requestReward(qpgg: String) = RequestHelper().call(
        "shouqi/reward", RequestParams.params("qpgg" to qpgg), GoldBean::class.java,
        ResultCallbacks<GoldBean>(onSuccess = { goldLiveData.value = it }, onFailed = { goldLiveData.value = null })
    )
}
