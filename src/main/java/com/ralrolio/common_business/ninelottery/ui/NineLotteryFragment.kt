/*
 * Drives the nine-grid cash lottery page, whose state comes from NineLotteryViewModel: a load
 * fills the counters, grid and marquee, and each LiveData result is handled by one private
 * callback. A draw starts from the start button, the centre grid cell, or automatically when the
 * auto switch stored in SpHelper is on and draws remain. Result type 1 opens a gold dialog, type 2
 * a withdraw dialog, and types 3 and 4 a gift animation followed by a reward ad. Closing the gold
 * dialog, closing the withdraw success dialog and a true refresh signal all call checkAutoLottery
 * again, which is how auto draws chain. When the page finishes it posts the accumulated gold and
 * may raise a global ad depending on config.
 */
package com.ralrolio.common_business.ninelottery.ui

import android.animation.Animator
import android.os.Bundle
import android.util.Log
import android.view.View
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.FragmentNineLotteryBinding
import com.garrilix.walk.dialog.HomeRandomTxDialog
import com.ralrolio.common_business.ninelottery.dialog.NewTwoWithdrawSuccessDialog
import com.ralrolio.common_business.ninelottery.dialog.gold.NineLotteryGoldDialogFragment
import com.ralrolio.common_business.ninelottery.viewmodel.NineLotteryViewModel
import com.garrilix.ad.msdk.presenter.NativeAdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.AppManager
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.WithdrawInfoData
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfigHolder
import unnamed.GlobalLiveData
import unnamed.JsonUtils
import unnamed.LotteryAdapter
import unnamed.SpHelper
import unnamed.StatusBarPadder
import unnamed.StatusBarUtils
import unnamed.clickWithTrigger

/**
 * 抽现金大奖页面：
 * - 处理9宫格展示、按钮点击、广告入口
 * - 处理每日提现任务提示
 * - 管理自动抽奖开关与提现弹窗
 */
class NineLotteryFragment : WithdrawBaseFragment<NineLotteryViewModel, FragmentNineLotteryBinding>() {

    /** 自动抽奖开关状态 */
    private var autoLottery = false
    /**
     * Null until the first load; setLotteryList replaces it on every load and onListRefreshed only
     * notifies the current one.
     */
    private var adapter: LotteryAdapter? = null
    /**
     * Running sum of gold from every type-1 result this page has shown, e.g. results "50" then
     * "30" give 80; it is posted in GoldCloseEvent when the page finishes.
     */
    private var totalGold = 0

    /**
     * 当前展示的视频类型（用于礼包与弹窗联动）。
     */
    var videoType = 0
        /**
         * Set only by onLuckyResult for gift results: backend type 4 becomes 1, type 3 stays 3;
         * playGiftAnimation passes it to showRewardAd.
         */
        private set

    /**
     * 金币弹窗是否领取了金币
     */
    private var isGoldGained = false

    /**
     * Used as the fragment tag for the gold dialog.
     */
    private val TAG = "NineLotteryFragment"

    /** 默认提现渠道 */
    private val defaultPayType = 2

    /** 当前是否开启自动抽奖 */
    val isAutoLottery: Boolean
        get() = autoLottery

    /**
     * 初始化状态栏、广告与点击事件。
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        activity?.let {
            StatusBarUtils.setTransparent(it)
            StatusBarUtils.setLightMode(it)
            // The status bar is made transparent, so the top layout is padded by its height to
            // keep content below it.
            StatusBarPadder.applyStatusBarHeight(mDatabind.statusBarLay, StatusBarUtils.getStatusBarHeight(activity))
        }
        // 刷新数据
        mViewModel.loadData("0", "1")
        //判断是否需要展示广告
        showBottomAd()
        //判断自动抽奖开关是否点亮
        updateAutoLotteryIcon()
        // Every grid tap goes to onLotteryItemClick, which ignores all cells except the centre
        // one.
        mDatabind.lotteryGridView.setOnItemClickListener { parent, view, position, id ->
            onLotteryItemClick(parent, view, position, id)
        }
        mDatabind.startIv.clickWithTrigger {
            // startLotteryFor dereferences the loaded data, so the button does nothing until
            // lotteryLiveData holds a value, while a draw runs, or when the click throttle
            // refuses.
            if (ClickUtils.isClickAllowed() && !mViewModel.isLotteryRunning() && mViewModel.lotteryLiveData.value != null) {
                startLotteryFor(false)
            }
        }
        mDatabind.selectLl.setOnClickListener {
            // updateAutoLotteryIcon rereads the saved value, so autoLottery holds the new state
            // before the check below.
            val next = !isAutoLottery
            SpHelper.putBoolean("KEY_AUTO_LOTTERY", next)
            updateAutoLotteryIcon()
            Log.e("666666", "isAutoLottery:${isAutoLottery}")
            Log.e("666666", "isLotteryRunning:${mViewModel.isLotteryRunning()}")
            // Turning the switch on while idle starts a draw at once if draws remain; turning it
            // off only stops later checkAutoLottery calls from drawing.
            if (isAutoLottery && !mViewModel.isLotteryRunning()) {
                checkAutoLottery()
            }
        }
        mDatabind.backIv.setOnClickListener {
            // View-model state is cleared before the activity finishes, as onDestroy also does.
            mViewModel.clearState()
            activity?.finish()
        }

        (activity as BaseReplaceFragmentActivity).finishLiveData.observe(this) {
            AppManager.getInstance().finishActivity(activity)
        }
    }

    /**
     * 绑定 ViewModel 全量观察者。
     */
    override fun createObserver() {
        super.createObserver()
        // 数据刷新回调：填充 UI 并启动自动抽奖
        mViewModel.lotteryLiveData.observe(this) { data ->
            onLotteryLoaded(data)
        }
        // 抽奖结果回调：驱动礼包动画/后续弹窗
        mViewModel.luckyResultLiveData.observe(this) { show ->
            onLuckyResult(show)
        }
        // 抽奖数据变化：刷新次数与按钮
        mViewModel.lotteryBeanLiveData.observe(this) { bean ->
            onLotteryBeanChanged(bean)
        }
        // 列表刷新
        mViewModel.listRefreshLiveData.observe(this) { refresh ->
            onListRefreshed(refresh)
        }

        // 刷新信号：检查自动抽奖
        mViewModel.refreshSignalLiveData.observe(this) { complete ->
            onRefreshSignal(complete)
        }
        // 提现结果：展示提现成功弹窗
        mViewModel.getWithdrawInfoLiveData().observe(this) { info ->
            onWithdrawInfoChanged(info)
        }
        mViewModel.dailyTaskLiveData.observe(this) { result ->
            onDailyTaskChanged(result)
        }
        (activity as BaseReplaceFragmentActivity).finishLiveData.observe(this) {
            // The finish signal from the host activity posts the gold event and may trigger the
            // configured ad.
            onGoldFinished(it)
        }
    }

    /**
     * 抽奖结果回调：驱动礼包动画/后续弹窗。
     */
    private fun onLuckyResult(show: Boolean) {
        // Only a true signal is handled; the result itself is read from resultLiveData at this
        // moment.
        if (!show) return
        mDatabind.startIv.visibility = View.VISIBLE
        // Types other than 1 to 4 only reveal the start button before the result is marked
        // handled.
        when (mViewModel.resultLiveData.value?.type) {
            1 -> {
                val gold = mViewModel.resultLiveData.value?.gold.toString()
                showGoldDialog(gold, "")
            }
            2 -> {
                showWithdrawMoneyDialog(mViewModel.resultLiveData.value?.tixian_gui_ze?.money.toString())
            }
            3, 4 -> {
                val type = mViewModel.resultLiveData.value?.type
                Log.e("ralrolio", "幸运礼包-后台返回-type:$type")
                videoType = if (type == 4) 1 else 3
                Log.e("ralrolio", "幸运礼包--videoType:$videoType")
                playGiftAnimation()
            }
        }
        // Marks the result handled after every true signal, whatever its type.
        mViewModel.onResultHandled()
    }

    /**
     * 后台数据刷新完成：填充 UI 并启动自动抽奖。
     */
    private fun onLotteryLoaded(data: NineLotteryBean) {
        updateLotteryUi(data)
        setLotteryList(data.list!!)
        val texts = mutableListOf<String>()
        // Marquee texts come from lunbo; an empty list hides the whole marquee bar.
        data.lunbo!!.forEach { texts.add(it.text!!) }
        mDatabind.marqueeLl.visibility = if (texts.isNotEmpty()) View.VISIBLE else View.GONE
        if (texts.isNotEmpty()) {
            mDatabind.marqueeView.setData(texts)
        }
        //未展示弹窗时检查自动抽奖
        if (!mViewModel.tryShowAd(requireActivity())) {
            checkAutoLottery()
        }
    }

    /**
     * 读取自动抽奖开关，开启且有剩余次数时自动抽奖
     * */
    private fun checkAutoLottery() {
        // Reread on every call; a switch never saved counts as on.
        autoLottery = SpHelper.getBoolean("KEY_AUTO_LOTTERY", true)
        val data = mViewModel.lotteryLiveData.value
        val times = data?.cxjdj_num
        // An auto draw starts only when the switch is on and at least one draw remains; before the
        // data has loaded there is none.
        if (isAutoLottery && (times ?: 0) > 0) {
            startLotteryFor(true)
        }
    }

    /**
     * 提现完成回调：展示提现成功弹窗。
     */
    private fun onWithdrawInfoChanged(info: WithdrawInfoBean?) {
        // The dialog uses the money of the view model's withdrawData and the pay type of its
        // withdrawInfo, not the observed value; closing it rechecks the auto draw.
        showWithdrawSuccess(
            mViewModel.withdrawData?.money.toString(),
            mViewModel.withdrawInfo?.pay_type!!
        )
    }

    /**
     * 抽奖数据变化回调：刷新次数与按钮。
     */
    private fun onLotteryBeanChanged(bean: NineLotteryBean) {
        updateLotteryUi(bean)
    }

    private fun onRefreshSignal(complete: Any?) {
        // Only a Boolean true rechecks the auto draw; null and any other value are ignored.
        if (complete == true) {
            checkAutoLottery()
        }
    }


    /**
     * 列表刷新。
     */
    private fun onListRefreshed(refresh: Boolean?) {
        // The refresh value is not read; the current adapter is simply told its data changed.
        adapter?.notifyDataSetChanged()
    }

    /**
     * 每日任务刷新回调，必要时提示完成提现任务。
     */
    private fun onDailyTaskChanged(result: DailyTaskResultBean.Result?) {
        // Skips the check once the host activity is destroyed or no result arrived.
        if (mActivity.isDestroyed || result == null) return
        val task = result.xjdrwtx
        // Toasts when the task is complete but is_tx() is false, e.g. need_num 3 and finish_num 3;
        // finish_num 0 never toasts even if need_num is 0.
        if (task != null && task.finish_num > 0 && task.finish_num == task.need_num && !task.is_tx()) {
            mDatabind.root.postDelayed({
                showTaskDoneToast()
            }, 500)
        }
    }

    /** 展示提现任务完成提示 */
    private fun showTaskDoneToast() {
        ToastHelper.showToast("恭喜完成提现任务！\n返回每日任务列表可领取提现奖励")
    }

    /** 展示底部广告 */
    private fun showBottomAd() {
        // No native ad is created while ads are blocked.
        if (AppConfig.isAdBlocked()) {
            return
        }
        val presenter = NativeAdPresenter(requireActivity())
        presenter.setAdSlot(1, "抽现金大奖底部")
        presenter.show(mDatabind.adContainer, requireActivity())
    }

    /** 页面结束时发送金币弹窗关闭事件，并按配置触发广告 */
    private fun onGoldFinished(event: Boolean?) {
        Log.e("666666", "抽现金大奖-finish-isGetGold:$isGoldGained")
        // The event is posted only when the last gold dialog dismissal reported gold gained, and
        // carries the whole running total.
        if (isGoldGained) {
            EventBus.getDefault().post(
                GoldCloseEvent(
                    "抽现金大奖金币弹窗", true, totalGold
                )
            )
        }
        mViewModel.clearState()
        // Config 1 raises the global ad on the first finish only, 2 on every finish, any other
        // value or a missing config never.
        when (AppConfigHolder.config.ad_cddn_list?.cddn_ad_ccxjdjymfhcdy ?: 0) {
            1 -> {
                if (!adShownOnce) {
                    // The flag lives in the companion object, so it holds across fragment
                    // instances for the life of the process.
                    adShownOnce = true
                    GlobalLiveData.showAdLiveData.value = true
                }
            }

            2 -> {
                GlobalLiveData.showAdLiveData.value = true
            }
        }
    }

    /** 刷新自动抽奖开关图标 */
    private fun updateAutoLotteryIcon() {
        autoLottery = SpHelper.getBoolean("KEY_AUTO_LOTTERY", true)
        mDatabind.chooseAutoIv.setImageResource(if (isAutoLottery) R.mipmap.luck_red_icon_select else R.mipmap.luck_red_icon_unselect)
    }

    /** 展示提现成功弹窗 */
    private fun showWithdrawSuccess(info: String, type: Int) {
        // After the success dialog closes, the auto draw is checked again.
        NewTwoWithdrawSuccessDialog.show(requireActivity(), info, 0, 4, type) {
            checkAutoLottery()
        }
    }

    /** 展示随机提现弹窗，确认后发起提现 */
    private fun showWithdrawMoneyDialog(money: String) {
        // Only dialog result 1 starts a withdraw, using the withdraw data carried by the current
        // draw result.
        HomeRandomTxDialog.show(mActivity, money) { type ->
            if (type == 1) {
                doWithdraw(mViewModel.resultLiveData.value?.tixian_gui_ze, 1)
            }
        }
    }

    /** 按选中的提现数据发起提现 */
    private fun doWithdraw(data: WithdrawInfoData?, type: Int) {
        // 设置选中数据
        mViewModel.setWithdrawData(data)
        // A missing money counts as 0; the select dialog is used from 0.3 up, e.g. "0.5" uses it
        // and "0.1" does not.
        val money = mViewModel.withdrawData?.money?.toFloat() ?: 0f
        mViewModel.setUseSelectDialog(money >= 0.3)
        // Serialising and parsing again turns WithdrawInfoData into a WithdrawInfoBean with the
        // fields both types share.
        val txInfo = JsonUtils.fromJson(JsonUtils.toJson(data), WithdrawInfoBean::class.java)
        // Withdraws from the random dialog are forced to pay type 2, and user_money is set to the
        // amount being withdrawn.
        if (type == 1 && txInfo != null) txInfo.pay_type = defaultPayType
        if (txInfo != null) txInfo.user_money = txInfo.money
        Log.e("ralrolio", "txInfo:" + JsonUtils.toJson(txInfo))
        Log.e("ralrolio", "提现参数:" + JsonUtils.toJson(txInfo))
        // The outcome comes back through getWithdrawInfoLiveData and ends in
        // onWithdrawInfoChanged.
        mViewModel.startSelectTypeWithdraw(txInfo!!, type)
    }

    /** 更新奖项列表 UI */
    private fun setLotteryList(list: List<LotteryData>) {
        // A new adapter is built for every load from the current prize list.
        adapter = LotteryAdapter(context, list)
        mDatabind.lotteryGridView.setAdapter(adapter)
    }

    /**
     * 同步九宫格 UI：剩余次数与“限时”标签。
     */
    private fun updateLotteryUi(data: NineLotteryBean) {
        mDatabind.residueTimes.text = data.cxjdj_num.toString()
        mDatabind.addTimesTv.text = "限时+${data.lingqu_ad_num}"
        // With draws left the label hides and the start icon shows; at 0 the label shows and the
        // button gets the ad icon when lingqu_ad_type is 1 or 2, otherwise the plain icon.
        mDatabind.addTimesTv.visibility = if (data.cxjdj_num!! > 0) View.GONE else View.VISIBLE
        if (data.cxjdj_num!! <= 0) {
            val adType = data.lingqu_ad_type
            mDatabind.startIv.setImageResource(
                if (adType in 1..2) R.mipmap.circle_lottery_btn_ad
                else R.mipmap.circle_lottery_btn
            )
        } else {
            mDatabind.startIv.setImageResource(R.mipmap.icon_nine_lottery_start)
        }
    }

    /** 点击九宫格中央区域触发抽奖 */
    private fun onLotteryItemClick(
        parent: Any?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Throttled or running states are checked before the position, so they block every cell
        // alike.
        Log.e("ralrolio", "点击position:$position")
        if (!ClickUtils.isClickAllowed()) return
        if (mViewModel.isLotteryRunning()) return
        // Index 4 is the centre cell of the 3x3 grid, so only it starts a draw from the grid, as a
        // tap on the start button does.
        if (position == 4) {
            startLotteryFor(false)
        }
    }

    /** 播放幸运礼包动画，结束后展示激励视频 */
    private fun playGiftAnimation() {
        // 强制停止并清除任何可能存在的残留动画
        mDatabind.lotteryAnimationView.cancelAnimation()
        mDatabind.lotteryAnimationView.clearAnimation()
        // 显示遮罩
        mDatabind.lotteryAnimationLay.visibility = View.VISIBLE
        // Asset folder and animation are set anew for each gift before the listener is added.
        mDatabind.lotteryAnimationView.setImageAssetsFolder("giftlottery")
        mDatabind.lotteryAnimationView.setAnimation("gift_lottery.json")
        // 设置动画完成回调
        mDatabind.lotteryAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                Log.e("ralrolio", "礼包动画结束----")
                // Each gift adds its own listener, so it goes once its animation has ended.
                mDatabind.lotteryAnimationView.removeAnimatorListener(this)
                // The mask is hidden and the reward ad shown only when ClickUtils.isClickAllowed
                // passes.
                if (ClickUtils.isClickAllowed()) {
                    mDatabind.lotteryAnimationLay.visibility = View.GONE
                    Log.e("ralrolio", "展示视频----:$videoType")
                    // Scene 20080 is the gift reward ad; the videoType from onLuckyResult picks
                    // the video kind.
                    mViewModel.showRewardAd(requireActivity(), 20080, videoType) {}
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Playing starts only after the listener is attached, so its end callback is not missed.
        mDatabind.lotteryAnimationView.playAnimation()
    }


    /** 开始抽奖：有剩余次数直接抽奖，否则非自动触发时看广告或走任务 */
    private fun startLotteryFor(isAuto: Boolean) {
        // Both values come from the last loaded data, which callers check is present.
        val data = mViewModel.lotteryLiveData.value
        val adType = data?.lingqu_ad_type
        val remain = data?.cxjdj_num
        // remain > 0：自动/点击都走后台抽奖逻辑
        if (remain!! > 0) {
            mViewModel.startLottery()
        } else {
            // remain == 0：自动触发不弹窗，点击触发任务/广告
            if (!isAuto) {
                // When no draws remain, a tap shows reward ad 20081 if lingqu_ad_type is positive,
                // else opens the task flow; an auto trigger does nothing.
                if (adType!! > 0) {
                    // 点击触发广告（激励视频）
                    mViewModel.showRewardAd(requireActivity(), 20081, adType) {}
                } else {
                    // 点击触发任务
                    mViewModel.showLotteryTask()
                }
            }
        }
    }

    /** 累计金币并展示金币弹窗 */
    fun showGoldDialog(gold: String?, did: String) {
        // Gold is counted before the throttle check, so it is added even if no dialog opens; "50"
        // adds 50, null or non-numeric adds 0.
        totalGold += (gold?.toIntOrNull() ?: 0)
        if (!ClickUtils.isClickAllowed()) return
        val dialog = NineLotteryGoldDialogFragment.newInstance()
        dialog.setData(
            gold,
            RefreshHomeEvent.POSITION_NINE_LOTTERY,
            false,
            "抽现金大奖金币弹窗",
            did
        )
        // Dismissal records whether gold was taken and rechecks the auto draw.
        dialog.setDismissCallback { position, isGetGold ->
            onGoldDismiss(position, isGetGold)
        }
        dialog.show(childFragmentManager, TAG)
    }

    /** 金币弹窗关闭后，记录领取状态并检查自动抽奖 */
    private fun onGoldDismiss(position: Int, isGetGold: Boolean) {
        // 关闭弹窗后检查是否需要自动抽奖
        isGoldGained = isGetGold
        // isGoldGained reflects only the latest dismissal, so a later dialog closed without gold
        // overwrites an earlier true.
        Log.e("666666", "OnGoldDismiss:$isGetGold")
        checkAutoLottery()
    }

    override fun layoutId(): Int = R.layout.fragment_nine_lottery

    override fun onDestroy() {
        super.onDestroy()
        // Clears view-model state when the fragment is destroyed, whatever the exit path.
        mViewModel.clearState()
    }

    /**
     * Holds state shared by all instances of this page.
     */
    companion object {
        /** 配置为 1 时广告只触发一次 */
        private var adShownOnce = false
    }

}
