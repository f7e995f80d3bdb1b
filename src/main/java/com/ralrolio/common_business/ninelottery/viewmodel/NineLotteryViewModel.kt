/*
 * Runs the cash nine-grid lottery for its page. loadData fills lotteryLiveData, which startLottery
 * depends on: a draw updates that bean's draw count, animates the light with spin on the
 * main-thread handler, and publishes the result only when the light stops. running stays true
 * until onResultHandled. A reward video's grant is matched to it by the ContinueEvent code, and
 * the gift type is kept in videoType between the two calls.
 */
package com.ralrolio.common_business.ninelottery.viewmodel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.ad.msdk.presenter.RewardAdPresenter
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.NineLotteryResult
import com.garrilix.common.bean.WithdrawInfoData
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ResultCallbacks

/**
 * The cash lottery: loads the cells and the draws left, draws (the light runs round the cells and
 * stops on the prize), gets draws or a lucky gift for a reward video, and withdraws cash prizes
 * through the nine-grid withdrawal.
 */
class NineLotteryViewModel : WithdrawBaseViewModel() {

    val lotteryLiveData = MutableLiveData<NineLotteryBean>()
    val lotteryBeanLiveData = MutableLiveData<NineLotteryBean>()
    val luckyResultLiveData = MutableLiveData<Boolean>()
    val resultLiveData = MutableLiveData<NineLotteryResult>()
    val listRefreshLiveData = MutableLiveData<Boolean?>()
    val refreshSignalLiveData = MutableLiveData<Any?>()
    val dailyTaskLiveData = MutableLiveData<DailyTaskResultBean.Result?>()

    /**
     * Main-looper handler for the spin steps, so each step sets LiveData on the main thread;
     * clearState empties it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True from the draw request until onResultHandled, an error or clearState.
     */
    private var running = false
    /**
     * The type given to the last showRewardAd, sent with the grant request when the video's event
     * arrives.
     */
    private var videoType = 0
    private var data: WithdrawInfoData? = null

    /** The cash prize being withdrawn. */
    val withdrawData get() = data

    init {
        setNineLotteryMode(true)
        // 9: a withdrawal is done; the daily withdrawal task may be complete now.
        setResultCallback { what, _ -> if (what == 9) loadDailyTask() }
    }

    fun setWithdrawData(data: WithdrawInfoData?) {
        this.data = data
    }

    fun loadData(isRefresh: String, type: String) = RequestHelper().call(
        "lottery/info", RequestParams.params("is_refresh" to isRefresh, "type" to type), NineLotteryBean::class.java,
        ResultCallbacks<NineLotteryBean>(callback = { lotteryLiveData.value = it }, error = { ToastHelper.show(it.errMsg) })
    )

    fun isLotteryRunning() = running

    /** Draws; a refused draw (no draws left) is told and the draws left are reloaded. */
    fun startLottery() {
        running = true
        // The success path needs loadData to have delivered a bean already: it reuses that bean,
        // copies the draws left from the result into it and republishes it before the light
        // starts.
        RequestHelper().call("lottery/draw", RequestParams.commonParams(), NineLotteryResult::class.java, ResultCallbacks<NineLotteryResult>(
            callback = { result ->
                val bean = lotteryLiveData.value!!
                bean.cxjdj_num = result!!.cxjdj_num
                lotteryBeanLiveData.value = bean
                spin(handler, bean.list.orEmpty(), result.index, { listRefreshLiveData.value = true }) {
                    // The result and the lucky flag go out only after the light has stopped on the
                    // prize cell.
                    resultLiveData.value = result
                    luckyResultLiveData.value = true
                }
            },
            error = {
                running = false
                ToastHelper.show(it.errMsg)
                loadData("1", "1")
            }
        ))
    }

    /** The shown result is dealt with: the next draw may start. */
    fun onResultHandled() {
        running = false
    }

    /** The page shows no ad on entry (none is configured), so auto drawing may start. */
    fun tryShowAd(activity: Activity) = false

    /** A reward video for more draws (code 20081) or for the lucky gift (20080, of [type]). */
    fun showRewardAd(activity: Activity, code: Int, type: Int, done: () -> Unit) {
        videoType = type
        RewardAdPresenter.getInstance(activity).showReward(activity, code)
        // done runs right after the video is asked for, not after it is watched; the grant comes
        // later through onVideoWatched.
        done()
    }

    /** The video was watched: the backend grants its reward, and drawing goes on. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoWatched(event: ContinueEvent) {
        // Other ContinueEvent codes belong to other reward videos and are ignored here.
        if (event.code != 20080 && event.code != 20081) return
        RequestHelper().call("lottery/video", RequestParams.params("code" to event.code, "type" to videoType), GoldBean::class.java,
            ResultCallbacks<GoldBean>(callback = {
                if (event.code == 20080) {
                    ToastHelper.show("恭喜获得${it?.gold}金币")
                    refreshSignalLiveData.value = true
                } else {
                    // For 20081 the grant is more draws, so the lottery info is reloaded to show
                    // them.
                    loadData("1", "1")
                }
            }, error = { ToastHelper.show(it.errMsg) }))
    }

    /** With no draws and no video to get more: the daily tasks give more. */
    fun showLotteryTask() = ToastHelper.show("今日抽奖次数已用完，完成每日任务可获得更多次数")

    private fun loadDailyTask() = RequestHelper().call(
        "lottery/daily_task", RequestParams.commonParams(), DailyTaskResultBean.Result::class.java,
        ResultCallbacks<DailyTaskResultBean.Result>(callback = { dailyTaskLiveData.value = it }, error = {})
    )

    /** The page leaves: the light stops. */
    fun clearState() {
        // Dropping every pending callback stops a spin midway, so its end block never runs and no
        // result is published.
        handler.removeCallbacksAndMessages(null)
        running = false
    }

    companion object {
        /** The cells round the 3x3 grid, clockwise from the top left; 4 is the centre. */
        val RING = listOf(0, 1, 2, 5, 8, 7, 6, 3)

        /**
         * Lights [cells] round the grid twice, then on to [target], one cell each 60 ms; [refresh]
         * redraws each step, [end] runs when the light stops.
         */
        fun spin(handler: Handler, cells: List<LotteryData>, target: Int, refresh: () -> Unit, end: () -> Unit) {
            // Two full rounds plus the prize's place on the ring. For target 5, at index 3, steps
            // is 8*2+3 = 19: steps 0 to 19 light 20 cells over 19 × 60 = 1140 ms and stop on
            // RING[19 % 8] = 5. A target off the ring, such as 4, gives indexOf -1, so steps is 15
            // and the light stops on cell 3.
            val steps = RING.size * 2 + RING.indexOf(target)
            fun step(n: Int) {
                // Cells are matched by list index, so the list must be in grid order; with an
                // empty list nothing lights, but refresh and end still run.
                cells.forEachIndexed { i, cell -> cell.isSelect = i == RING[n % RING.size] }
                refresh()
                if (n >= steps) end() else handler.postDelayed({ step(n + 1) }, 60)
            }
            step(0)
        }
    }
}
