package com.ralrolio.common_business.redenveloprain.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RedExchangeBean
import com.garrilix.common.bean.RedRainResultBean
import com.garrilix.common.bean.RedRainRoundBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import unnamed.ResultCallbacks
import unnamed.RewardAdCallback
import unnamed.RewardAdListener
import unnamed.RewardAdRequest

/**
 * The falling rain's page: starts a round ([round], null when the backend refused it), sends the
 * packets caught ([result]) and exchanges the coins won ([exchanged]); the pot's withdrawal goes
 * through the base. A refusal is shown as a toast.
 */
class RedEnvelopRainViewModel : RedWithdrawBaseViewModel() {

    val round = MutableLiveData<RedRainRoundBean?>()

    val result = MutableLiveData<RedRainResultBean>()

    val exchanged = MutableLiveData<RedExchangeBean>()

    fun startRain() = request("red/rain/start", emptyMap(), RedRainRoundBean::class.java, { round.value = it }) { round.value = null }

    fun submit(hits: List<Int>) = request("red/rain/result", RequestParams.params("hits" to hits.joinToString(",")), RedRainResultBean::class.java, { result.value = it })

    fun exchange() = request("red/exchange", emptyMap(), RedExchangeBean::class.java, { exchanged.value = it })

    private fun <T> request(path: String, params: Map<String, String>, type: Class<T>, onSuccess: (T?) -> Unit, onRefused: () -> Unit = {}) =
        RequestHelper().call(path, params, type, ResultCallbacks<T>(onSuccess = onSuccess, onFailed = {
            ToastHelper.show(it.errMsg)
            onRefused()
        }))
}

/** Plays the reward video of the rain at [position]; [onWatched] runs once it was watched to the end. */
fun showRainRewardAd(activity: Activity, position: Int, onWatched: () -> Unit) {
    val request = RewardAdRequest(activity, 14000)
    request.setParams(position, "", "")
    request.setListener(object : RewardAdListener {
        override fun onAdStatus(requestId: String) {
            if (requestId == "onRewardVerify") onWatched()
        }

        override fun onReward(gold: GoldBean?, requestId: String) {}
    })
    BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, request.build(), RewardAdCallback(request))
}
