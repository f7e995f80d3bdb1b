/*
 * Wraps the lottery wheel's three requests, each posting its result to a LiveData. The post helper
 * turns a failure into a RequestFailModel with code and message, and every call supplies its own
 * failure handling. A failed draw toasts and then fetches the page data again, so pageBean is
 * refreshed.
 */
package com.garrilix.answer.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.ccy.AnswerLotteryPageBean
import com.garrilix.common.bean.ccy.AnswerLotteryResultBean
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultCallbacks

/** The lottery wheel's backend calls: the page, the draw (after its video) and the prize's claim. */
class AnswerLotteryViewModel : BaseViewModel() {
    val surplusCountText = MutableLiveData<String>()
    val surplusTipText = MutableLiveData<String>()
    val btnText = MutableLiveData<String>()
    val pageBean = MutableLiveData<AnswerLotteryPageBean?>()
    val requestError = MutableLiveData<RequestFailModel>()
    val lotteryResult = MutableLiveData<AnswerLotteryResultBean?>()
    val awardResult = MutableLiveData<LiveBean?>()

    private fun <T> post(path: String, type: Class<T>, vararg params: Pair<String, Any?>, onFailed: (RequestFailModel) -> Unit, onSuccess: (T?) -> Unit) =
        RequestHelper().call(path, RequestParams.params(*params), type, ResultCallbacks<T>(onSuccess, {
            // Copies the code and message into a fresh model for each failure.
            onFailed(RequestFailModel().apply { errCode = it.code; errMsg = it.errMsg })
        }))

    /**
     * A failure posts the model to requestError instead of toasting.
     */
    fun loadPageData() = post("quiz/lottery_page", AnswerLotteryPageBean::class.java, onFailed = { requestError.value = it }) { pageBean.value = it }

    /** Draws once the video before it was watched. */
    fun drawLottery() = post("quiz/lottery_draw", AnswerLotteryResultBean::class.java, onFailed = {
        ToastHelper.show(it.errMsg)
        loadPageData()
    }) { lotteryResult.value = it }

    /**
     * jpStr and isDouble are sent as given; a failure only toasts and leaves awardResult
     * unchanged.
     */
    fun submitLottery(jpStr: String, isDouble: String) = post("quiz/lottery_submit", LiveBean::class.java, "jp_str" to jpStr, "is_double" to isDouble,
        onFailed = { ToastHelper.show(it.errMsg) }) { awardResult.value = it }
}
