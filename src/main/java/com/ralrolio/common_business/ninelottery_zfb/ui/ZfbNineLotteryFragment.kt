/*
 * Runs a nine-cell lottery screen where a draw may first require payment and a win leads to a
 * withdrawal. initView sets up the status bar, asks the view model for lottery info and wires the
 * start, auto-lottery and back buttons. createObserver subscribes to the view model's LiveData to
 * rebuild the grid, switch the start button between pay and draw states, start the withdrawal once
 * it is enabled, and show the success dialog. Payment info goes to the payment helper with this
 * fragment as PayCallback, and a successful payment starts the draw. withdrawDone decides whether
 * a back press shows the close dialog or simply finishes.
 */
package com.ralrolio.common_business.ninelottery_zfb.ui

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.AdapterView
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.FragmentNineLotteryZfbBinding
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryCloseDialog
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryWithdrawSuccessDialog
import com.ralrolio.common_business.ninelottery_zfb.viewmodel.ZfbNineLotteryViewModel
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.AppStack
import com.garrilix.common.bean.ZfbLotteryData
import com.garrilix.common.bean.ZfbNineLotteryBean
import com.garrilix.common.bean.ZfbWithdrawInfoData
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import unnamed.Analytics
import unnamed.AliPayHelper
import unnamed.JsonUtils
import unnamed.LotteryGridAdapter
import unnamed.PayCallback
import unnamed.SingleClick
import unnamed.SpHelper
import unnamed.StatusBarPadder
import unnamed.StatusBarUtils
import unnamed.clickWithTrigger

class ZfbNineLotteryFragment : WithdrawBaseFragment<ZfbNineLotteryViewModel, FragmentNineLotteryZfbBinding>(), PayCallback {

    /**
     * Cached copy of the stored KEY_AUTO_LOTTERY flag. It changes only through
     * loadAutoLotteryFlag, which defaults to true when nothing is stored.
     */
    private var autoLottery: Boolean = false
    private var adapter: LotteryGridAdapter? = null

    /**
     * Stays false until the withdraw-success observer runs. After that, the back-press observer
     * finishes the screen instead of showing the close dialog.
     */
    private var withdrawDone = false  // 标记是否已完成提现

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        (activity as BaseReplaceFragmentActivity).setInterceptBackPressed(true)
        Analytics.getInstance().onEvent(AppConfig.appContext, "zfcxj_view")
        //设置适配沉浸式状态栏
        activity?.apply {
            StatusBarUtils.setTransparent(this)
            StatusBarUtils.setLightMode(this)
            //设置沉浸式状态栏高度
            StatusBarPadder.applyStatusBarHeight(mDatabind.statusBarLay, StatusBarUtils.getStatusBarHeight(getActivity()))
        }
        mViewModel.loadLotteryInfo("0", "1")
        // Loads the stored flag before any toggle, so the field and the icon start out matching.
        updateAutoLotteryIcon()
        mDatabind.lotteryGridView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            Log.e("ralrolio", "点击position:$position")
            if (ClickUtils.isClickAllowed() && mViewModel.isLotteryRunning()) {
            }
        }
        //开始抽奖
        mDatabind.startIv.clickWithTrigger {
            // Taps made while a draw is running are ignored, so draws cannot overlap.
            if (mViewModel.isLotteryRunning()) return@clickWithTrigger
            val bean = mViewModel.lotteryInfoLiveData().value
            if (bean == null) return@clickWithTrigger
            // A pay_status of 0 sends the tap to payment, and any other value starts a draw
            // directly; the close dialog's continue action repeats this same branch.
            if (bean.pay_status == 0) {
                Analytics.getInstance().onEvent(AppConfig.appContext, "zfcxj_paybtn_click")
                mViewModel.requestPay()
            } else {
                fetchLotteryData()
            }
        }
        // 切换自动抽奖
        mDatabind.selectLl.setOnClickListener @SingleClick {
            // Stores the inverse of the cached flag, then updateAutoLotteryIcon reads it back. For
            // example, a cached true stores false, the field becomes false and the icon shows as
            // unselected.
            SpHelper.putBoolean("KEY_AUTO_LOTTERY", !autoLottery)
            updateAutoLotteryIcon()
            Log.e("666666","isAutoLottery:$autoLottery")
            Log.e("666666","isLotteryRunning:${mViewModel.isLotteryRunning()}")
            if (autoLottery && !mViewModel.isLotteryRunning()) {
                loadAutoLotteryFlag()
            }
        }
        mDatabind.backIv.clickWithTrigger {
            activity?.finish()
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_nine_lottery_zfb
    }

    override fun createObserver() {
        super.createObserver()
        // Each new info emission rebinds the header and builds a new grid adapter from list. The
        // marquee is hidden when czList is null or empty.
        mViewModel.lotteryInfoLiveData().observe(this) {
            bindLotteryInfo(it)
            initAdapter(it.list!!)
            mDatabind.marqueeLl.visibility = if (it.czList.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!it.czList.isNullOrEmpty()) {
                mDatabind.marqueeView.setData(it.czList)
            }
        }
        // Any lottery result disables the start button and shows the in-progress label. It stays
        // disabled until bindLotteryInfo runs again on the next info update.
        mViewModel.lotteryResultLiveData().observe(this) {
            mDatabind.startIv.isEnabled = false
            mDatabind.startTv.text = "抽奖中…"
            mDatabind.tipTv.visibility = View.GONE
        }
        mViewModel.withdrawEnableLiveData().observe(this) {
            if (it) {
                mDatabind.startIv.visibility = View.VISIBLE
                // The withdrawal uses the tixian_gui_ze of the latest lottery result, with type 1.
                startWithdraw(mViewModel.lotteryResultLiveData().value?.tixian_gui_ze, 1)
            }
        }

        //抽奖结果
        mViewModel.lotteryInfoUpdateLiveData().observe(this) {
            bindLotteryInfo(it)
        }

        //刷新适配器数据
        mViewModel.refreshAdapterLiveData().observe(this) {
            // Notifies whichever adapter initAdapter created last.
            adapter?.notifyDataSetChanged()
        }

        // The view model only signals here; the fragment just reloads its cached flag from
        // storage.
        mViewModel.autoLotteryLiveData().observe(this) {
            if (it == true) {
                loadAutoLotteryFlag()
            }
        }

        (activity as BaseReplaceFragmentActivity).backPressedLiveData().observe(this) {
            // With interception on, an unfinished withdrawal shows the close dialog, while a
            // finished one clears interception and finishes. With interception off, AppStack
            // removes the activity.
            if ((activity as BaseReplaceFragmentActivity).isInterceptBackPressed()) {
                if (!withdrawDone) {
                    showCloseDialog() //弹窗
                } else {
                    (activity as BaseReplaceFragmentActivity).setInterceptBackPressed(false)
                    activity?.finish()
                }
            } else {
                AppStack.getInstance().finishActivity(activity)
            }
        }

        //提现成功
        mViewModel.withdrawSuccessLiveData().observe(this) {
            withdrawDone = true  // 标记已提现，下次返回时会直接关闭
            // Reads the info that startWithdraw stored through setWithdrawInfo.
            val zfbInfo = mViewModel.zfbWithdrawInfo()
            showWithdrawSuccessDialog(zfbInfo?.money.toString())
        }

        mViewModel.dailyTaskResultLiveData().observe(this) { result ->
            if (mActivity.isDestroyed) return@observe
            result?.xjdrwtx?.let {
                // 关键判断条件：有数据 && 完成数量>0 && 完成数=需要数 && 未提现
                if (it.finish_num > 0 && it.finish_num == it.need_num && !it.is_tx) {
                    // Shows the toast 500 ms later on the root view's queue.
                    mDatabind.root.postDelayed({
                        showTaskDoneToast()
                    }, 500)
                }
            }
        }

        mViewModel.aliPayLiveData().observe(this) {
            // This fragment is the callback, so the outcome comes back through onPaySuccess,
            // onPayFailed or onPayError.
            AliPayHelper(activity, this).pay(it.payInfo)
        }
    }

    /**
     * 初始化上半部分数据
     */
    private fun bindLotteryInfo(bean: ZfbNineLotteryBean) {
        // Rule text is parsed as HTML. The tip and the pay label appear only when pay_status is 0;
        // otherwise the fixed start label is shown.
        mDatabind.tipTv.text = bean.btn_jb_text
        mDatabind.ruleTv.text = Html.fromHtml(bean.guize_text)
        // 重新启用开始按钮
        mDatabind.startIv.isEnabled = true
        mDatabind.tipTv.visibility = if (bean.pay_status == 0) View.VISIBLE else View.GONE
        mDatabind.startTv.text = if (bean.pay_status == 0) bean.zf_text else "开始抽奖"
    }

    /**
     * Stores the rules in the view model, then turns them into a WithdrawInfoBean by a JSON round
     * trip, so fields with matching names carry over. user_money is copied from money, and the
     * withdrawing flag is set before the request is sent.
     */
    private fun startWithdraw(tixianGuiZe: ZfbWithdrawInfoData?, type: Int) {
        mViewModel.setWithdrawInfo(tixianGuiZe)
        val tx = JsonUtils.fromJson(
            JsonUtils.toJson(tixianGuiZe),
            WithdrawInfoBean::class.java
        )
        tx?.user_money = tx?.money
        mViewModel.setWithdrawing(true)
        Log.e("ralrolio", "txInfo:${JsonUtils.toJson(tx)}")
        Log.e("ralrolio", "提现参数:" + JsonUtils.toJson(tx))
        mViewModel.startWithdraw(tx!!, type)
    }

    private fun loadAutoLotteryFlag() {
        // Falls back to true, so auto lottery counts as on until the user turns it off.
        autoLottery = SpHelper.getBoolean("KEY_AUTO_LOTTERY", true)
    }

    private fun updateAutoLotteryIcon() {
        loadAutoLotteryFlag()
        mDatabind.chooseAutoIv.setImageResource(if (autoLottery) R.mipmap.luck_red_icon_select else R.mipmap.luck_red_icon_unselect)
    }

    /**
     * Returns the cached value, which follows storage only after loadAutoLotteryFlag has run.
     */
    fun isAutoLottery(): Boolean {
        return autoLottery
    }

    private fun initAdapter(list: List<ZfbLotteryData>) {
        // A new adapter is created on every info emission rather than the old one being updated.
        adapter = LotteryGridAdapter(context, list)
        Log.e("ralrolio", "initAdapter--data:${JsonUtils.toJson(list)}")
        mDatabind.lotteryGridView.adapter = adapter
    }

    private fun showWithdrawSuccessDialog(money: String) {
        XPopup.Builder(activity)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asCustom(NineLotteryWithdrawSuccessDialog(requireActivity(), money) {
                // Runs when the success dialog calls back. In every case the start button is
                // disabled and greyed out.
                val result = mViewModel.lotteryInfoLiveData().value
                val last = result?.is_last_one
                // is_last_one true gives the already-joined label; false or null gives the
                // come-back-tomorrow label.
                if (last == true) {
                    mDatabind.startIv.isEnabled = false
                    mDatabind.startIv.setImageResource(R.mipmap.circle_lottery_start_gray)
                    mDatabind.tipTv.visibility = View.GONE
                    mDatabind.startTv.text = "已参与"
                } else {
                    mDatabind.startIv.isEnabled = false
                    mDatabind.startIv.setImageResource(R.mipmap.circle_lottery_start_gray)
                    mDatabind.tipTv.visibility = View.GONE
                    mDatabind.startTv.text = "明日再来"
                }
            })
            .show()
    }

    private fun fetchLotteryData() {
        mViewModel.startLottery()
    }

    override fun onPaySuccess(msg: String?, code: Int) {
        Analytics.getInstance().onEvent(AppConfig.appContext, "zfcxj_pay")
        ToastHelper.show("支付成功")
        // The draw starts only if lottery info has already loaded.
        if (mViewModel.lotteryInfoLiveData().value != null) {
            fetchLotteryData()
        }
    }

    override fun onPayFailed(errorInfo: String?, code: Int) {
        // A null error message shows an empty toast.
        ToastHelper.show(errorInfo ?: "")
    }

    override fun onPayError(errorInfo: String?, code: Int) {
        ToastHelper.show(errorInfo ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the lottery when the fragment is destroyed, so no draw keeps running after the
        // screen is gone.
        mViewModel.stopLottery()
    }

    private fun showCloseDialog() {
        // The dialog cannot be dismissed by an outside touch or a back press, so the user must
        // choose an option.
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(
                NineLotteryCloseDialog(requireActivity()) { clickType ->
                    when (clickType) {
                        // clickType 0 means leave: interception is cleared first so the finish is
                        // not caught again, and the lottery is stopped.
                        0 -> {
                            (activity as BaseReplaceFragmentActivity).setInterceptBackPressed(false)
                            mViewModel.stopLottery()
                            activity?.finish()
                        }

                        else -> {
                            // Any other choice is rate-limited and ignored while a draw runs or
                            // before info has loaded, the same as the start button.
                            if (!ClickUtils.isClickAllowed()) return@NineLotteryCloseDialog
                            if (mViewModel.isLotteryRunning()) return@NineLotteryCloseDialog
                            val data = mViewModel.lotteryInfoLiveData().value
                            if (data == null) return@NineLotteryCloseDialog
                            // 1.支付
                            if (data.pay_status == 0) {
                                Analytics.getInstance().onEvent(AppConfig.appContext, "zfcxj_paybtn_click")
                                mViewModel.requestPay()
                            } else {
                                // 2.请求
                                fetchLotteryData()
                            }
                        }
                    }
                }
            )
            .show()
    }

    private fun showTaskDoneToast(){
        ToastHelper.show("恭喜完成提现任务！\n返回每日任务列表可领取提现奖励")
    }
}
