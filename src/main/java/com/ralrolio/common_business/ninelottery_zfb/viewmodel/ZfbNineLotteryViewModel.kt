/*
 * Runs the Alipay pay-first nine-grid lottery. requestPay hands the page an order through aliPay.
 * After paying, startLottery asks for the draw, publishes the result at once and animates the
 * light with NineLotteryViewModel.spin. When the light stops, drawn clears running, says whether a
 * withdrawal is offered and reloads the info. It updates only the pay status of the bean that the
 * grid shows, then signals the page to draw again through autoLottery. A finished withdrawal
 * (result 9) marks success and loads the daily task.
 */
package com.ralrolio.common_business.ninelottery_zfb.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.common.bean.AliPayBean
import com.garrilix.common.bean.ZfbLotteryResult
import com.garrilix.common.bean.ZfbNineLotteryBean
import com.garrilix.common.bean.ZfbWithdrawInfoData
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.ralrolio.common_business.ninelottery.viewmodel.NineLotteryViewModel
import unnamed.ResultCallbacks

/**
 * The Alipay pay-to-draw lottery: loads it, asks the backend for an order to pay, draws once paid
 * (the light runs round the cells to the prize), then withdraws the prize to Alipay through the
 * nine-grid withdrawal.
 */
class ZfbNineLotteryViewModel : WithdrawBaseViewModel() {

    private val lotteryInfo = MutableLiveData<ZfbNineLotteryBean>()
    private val lotteryResult = MutableLiveData<ZfbLotteryResult>()
    private val withdrawEnable = MutableLiveData<Boolean>()
    private val lotteryInfoUpdate = MutableLiveData<ZfbNineLotteryBean>()
    private val refreshAdapter = MutableLiveData<Boolean>()
    private val autoLottery = MutableLiveData<Boolean>()
    private val withdrawSuccess = MutableLiveData<Boolean>()
    private val dailyTaskResult = MutableLiveData<DailyTaskResultBean.Result?>()
    private val aliPay = MutableLiveData<AliPayBean>()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Unlike the cash lottery, this is cleared as soon as the light stops, not when the page has
     * handled the result.
     */
    private var running = false
    private var zfbWithdrawInfo: ZfbWithdrawInfoData? = null

    init {
        setNineLotteryMode(true)
        setResultCallback { what, _ ->
            // 9: the prize is withdrawn.
            if (what == 9) {
                withdrawSuccess.value = true
                RequestHelper().call("lottery/daily_task", RequestParams.commonParams(), DailyTaskResultBean.Result::class.java,
                    ResultCallbacks<DailyTaskResultBean.Result>(callback = { dailyTaskResult.value = it }, error = {}))
            }
        }
    }

    fun lotteryInfoLiveData() = lotteryInfo
    fun lotteryResultLiveData() = lotteryResult
    fun withdrawEnableLiveData() = withdrawEnable
    fun lotteryInfoUpdateLiveData() = lotteryInfoUpdate
    fun refreshAdapterLiveData() = refreshAdapter
    fun autoLotteryLiveData() = autoLottery
    fun withdrawSuccessLiveData() = withdrawSuccess
    fun dailyTaskResultLiveData() = dailyTaskResult
    fun aliPayLiveData() = aliPay

    fun loadLotteryInfo(isRefresh: String, type: String) = loadInfo(isRefresh, type) { lotteryInfo.value = it }

    /**
     * Shared by the page's load and the reload after a draw: done gets the bean, and a failed
     * request shows its message as a toast.
     */
    private fun loadInfo(isRefresh: String, type: String, done: (ZfbNineLotteryBean?) -> Unit) = RequestHelper().call(
        "lottery/zfb/info", RequestParams.params("is_refresh" to isRefresh, "type" to type), ZfbNineLotteryBean::class.java,
        ResultCallbacks(callback = done, error = { ToastHelper.show(it.errMsg) })
    )

    fun isLotteryRunning() = running

    /** Asks for an order to pay; its order string goes to the page, which pays it with Alipay. */
    fun requestPay() = RequestHelper().call(
        "lottery/zfb/pay", RequestParams.commonParams(), AliPayBean::class.java,
        ResultCallbacks<AliPayBean>(callback = { aliPay.value = it }, error = { ToastHelper.show(it.errMsg) })
    )

    /** Draws the paid draw; the backend refuses a draw not paid for. */
    fun startLottery() {
        running = true
        RequestHelper().call("lottery/zfb/draw", RequestParams.commonParams(), ZfbLotteryResult::class.java, ResultCallbacks<ZfbLotteryResult>(
            callback = { result ->
                lotteryResult.value = result
                NineLotteryViewModel.spin(handler, lotteryInfo.value?.list.orEmpty(), result!!.index, { refreshAdapter.value = true }) { drawn(result) }
            },
            error = {
                running = false
                ToastHelper.show(it.errMsg)
            }
        ))
    }

    /** The light stopped on the prize: it is withdrawn, and the page shows what is left to draw. */
    private fun drawn(result: ZfbLotteryResult) {
        running = false
        // A withdrawal is offered only when the result carries tixian_gui_ze.
        withdrawEnable.value = result.tixian_gui_ze != null
        loadInfo("1", "1") {
            // Copies the fresh pay status into the bean already shown, keeping its list, whose
            // cells spin marked; the fresh bean is sent out separately.
            lotteryInfo.value?.pay_status = it!!.pay_status
            lotteryInfoUpdate.value = it
            autoLottery.value = true
        }
    }

    fun stopLottery() {
        // Removing all pending callbacks cuts a spin short, so drawn never runs for that draw.
        handler.removeCallbacksAndMessages(null)
        running = false
    }

    fun setWithdrawInfo(info: ZfbWithdrawInfoData?) {
        zfbWithdrawInfo = info
    }

    fun zfbWithdrawInfo() = zfbWithdrawInfo
}
