/*
 * Shows the wallet's balance and tiered withdrawal rules, and drives one withdrawal through a
 * chain of checks that, when every step succeeds, sends two withdraw requests. A status-2 button
 * click stores the chosen rule and its list position, tryWithdraw checks balance and account
 * binding, phone verification runs when the rule asks for it, and requestWithdraw sends stage "1";
 * the withdrawData observer then shows a reward ad or moves on to the captcha and stage "2".
 * Asynchronous steps (view-model LiveData, EventBus events, the AliPayBindHelper callbacks,
 * permission results and the captcha listener) resume the chain by calling requestWithdraw or
 * requestPhoneAuthIfNeeded again, sharing selectedRule, selectedPosition, withdrawType and
 * withdrawChecked between them. withdrawResult caches the last wallet payload, and local setters
 * on it and on the rule keep finished steps from repeating before the next reload.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.FragmentUserWalletBinding
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.adapter.WithdrawTaskAdapter
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.answer.mvvm.ui.dialog.WithdrawAccountDialog
import com.garrilix.answer.mvvm.viewmodel.UserWalletViewModel
import com.garrilix.common.app.AppConfig
import com.garrilix.common.auth.yidun.YiDunAuthUtil
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.event.AdPosition
import com.garrilix.common.event.UserWalletWithdrawEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.Refreshable
import com.garrilix.common.network.Status
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.RouteUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.Captcha.CloseType
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaConfiguration.ModeType
import com.netease.nis.captcha.CaptchaListener

import me.hgj.jetpackmvvm.ext.view.gone

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AliPayBindHelper
import unnamed.AliPayBindListener
import unnamed.DensityUtils
import unnamed.Logger
import unnamed.RewardAdCallback
import unnamed.RewardAdRequest
import unnamed.StatusBarPadder
import unnamed.StatusBarUtils
import unnamed.clickWithTrigger

/**
 * 用户钱包页面 Fragment
 * 展示用户余额、提现任务列表等信息，
 * 并处理各种提现流程（绑定账户、手机号认证、验证码校验等）
 */
class UserWalletFragment: BaseVmDbFragment<UserWalletViewModel, FragmentUserWalletBinding>(),
    Refreshable, AliPayBindListener {

    /**
     * 提现任务列表适配器，懒加载避免在初始化阶段创建
     */
    private val withdrawTaskAdapter by lazy { WithdrawTaskAdapter() }

    /**
     * 当前选中的提现条目在列表中的位置
     */
    private var selectedPosition = -1

    /**
     * 提现类型：1=微信，2=支付宝，-1=未选择
     */
    private var withdrawType = -1

    /**
     * 当前选中的提现规则
     */
    private var selectedRule: AnswerWithdrawBean.Result.Rule_list? = null

    /**
     * 是否需要在 onResume 中自动刷新数据
     */
    private var needRefresh = false

    /**
     * 首次提现请求是否已返回结果，决定提现接口第一个参数传 "1" 还是 "2"
     */
    private var withdrawChecked = false

    /**
     * 支付宝绑定辅助类
     */
    private var bindHelper: AliPayBindHelper? = null

    /**
     * 网易易盾验证码监听器，负责验证码的加载、结果校验和错误处理
     */
    private var captchaListener: CaptchaListener? = null

    /**
     * 激励视频广告 presenter，首次使用时创建
     */
    private var adPresenter: BestInterFullRewardAdPresenter? = null

    /**
     * 缓存的钱包页面数据
     */
    private var withdrawResult: AnswerWithdrawBean.Result? = null

    /**
     * 限时活动弹窗，懒加载
     */
    private var limitedPopup: BasePopupView? = null

    /**
     * 体力不足弹窗，懒加载
     */
    private var energyOverPopup: BasePopupView? = null

    companion object {
        /**
         * Log tag used by the captcha listener's messages.
         */
        val TAG: String = UserWalletFragment::class.java.simpleName
    }

    override fun layoutId(): Int {
        return R.layout.fragment_user_wallet
    }

    /**
     * All observers use the fragment itself as lifecycle owner, and most of them stop after the
     * detach check so late results neither touch views nor open pages.
     */
    override fun createObserver() {
        // 钱包页面数据加载完成，更新UI：余额、提示条、提现列表
        mViewModel.walletData.observe(this) { u ->
            mDatabind.setResource(u)
            // Binding the resource and stopping the spinner happen before the detach check, so
            // every delivered response, success or not, ends a pull-to-refresh.
            mDatabind.refreshLayout.setRefreshing(false)
            if (isDetachedOrFinishing()) {
                return@observe
            }
            if (u != null) {
                // The payload is cached whatever the status, null included, so balance and the
                // flags read later (bind state, lives, bmCgStatus) always come from the latest
                // response.
                withdrawResult = u.data
                // 更新余额
                mDatabind.tvMoney.text = withdrawResult?.getMoney()
                if (u.status == Status.SUCCESS) {
                    // 更新提示条和提现任务列表
                    val result = withdrawResult?.getLevel_withdraw()
                    mDatabind.tvTitle.text = result?.getTitle()
                    mDatabind.tvDesc.text = result?.getDesc()
                    val listBeans = result?.getRule_list()
                    // Example: level_withdraw present with an empty rule list gives a hidden task
                    // panel and a visible no-data text.
                    mDatabind.flWithdrawTask.visibility = if (result == null || listBeans == null || listBeans.isEmpty()) View.GONE else View.VISIBLE
                    withdrawTaskAdapter.setList(listBeans)
                    // 列表为空时显示无数据提示
                    mDatabind.tvNoData.setVisibility(
                        if (listBeans == null || listBeans.isEmpty()) View.VISIBLE else View.GONE
                    )
                } else {
                    mDatabind.tvNoData.gone()
                }
            }
        }
        // 提现接口返回后的分支处理
        mViewModel.withdrawData.observe(this) { result ->
            if (isDetachedOrFinishing()) {
                return@observe
            }
            // withdrawChecked separates the two rounds: the status-2 click resets it to false, so
            // the first reply after a click is handled as the stage "1" reply and every later one
            // as the stage "2" reply.
            if (!withdrawChecked) {
                // 首次请求返回：标记已触发，判断是否需要看广告
                withdrawChecked = result != null
                if (result != null) {
                    // jlsp_num=1 表示该规则需要先看一条激励视频广告
                    if (selectedRule?.getJlsp_num() != null && selectedRule?.getJlsp_num() == 1) {
                        showRewardAd()
                    } else {
                        requestWithdraw(true)
                    }
                }
            } else if (result != null) {
                // 第二次提交成功：标记需刷新，弹出提现账户弹窗并刷新钱包数据
                needRefresh = true
                // withdrawType is the one tryWithdraw chose for this rule; the dialog also reads
                // the current withdrawData value, which is this same result.
                showWithdrawAccountDialog(withdrawType)
                loadWalletData()
            } else if (!TextUtils.isEmpty(null)) {
                ToastHelper.show("")
            }
        }
        // 限时活动状态变更回调
        mViewModel.limitedActivityStatus.observe(this) {
            if (isDetachedOrFinishing()) return@observe
            // 返回 1 时关闭限时活动弹窗，标记 bmCgStatus=2 后继续答题流程
            if (TextUtils.equals(it, "1")) {
                limitedPopup?.dismiss()
                withdrawResult?.setBmCgStatus(2)
                onWithdrawButtonClick()
            }
        }
        // 体力领取结果回调
        mViewModel.takeLivesData.observe(this) {
            // The energy popup is dismissed on every reply, null included; only a non-null reply
            // is reported as success.
            energyOverPopup?.dismiss()
            if (it != null) {
                ToastHelper.show("免费领能量成功")
            }
        }
        // 绑定微信结果回调
        mViewModel.bindWxResult.observe(this) {
            if (it) {
                ToastHelper.show("绑定微信成功")
                // The local flag is set so a new tryWithdraw before the next reload does not start
                // the bindWx path again.
                withdrawResult?.setBind_wx(true)
                // From here the chain continues as at the end of tryWithdraw: phone check when the
                // rule asks for it, otherwise stage "1", since withdrawChecked is still false.
                if (selectedRule?.is_verify_phone() == 1) {
                    requestPhoneAuthIfNeeded()
                } else {
                    requestWithdraw(false)
                }
            } else {
                ToastHelper.show("绑定微信失败")
            }
        }
        // 手机号校验结果回调
        mViewModel.phoneVerifyResult.observe(this) {
            if (isDetachedOrFinishing()) return@observe
            if (it) {
                // Clearing the phone flag on both the adapter item and selectedRule keeps this
                // rule from asking again until the list is replaced by a reload.
                withdrawTaskAdapter.getItem(selectedPosition).set_verify_phone(0)
                selectedRule?.set_verify_phone(0)
                ToastHelper.show("手机号认证成功")
                // withdrawChecked picks the stage: false sends "1" here; true, for example when
                // the phone check followed the captcha, sends "2".
                requestWithdraw(false)
            } else {
                // 校验失败，重新初始化易盾认证，失败时跳转到短信认证页面
                YiDunAuthUtil.getInstance().initAuth(requireActivity()) {
                    if (isDetachedOrFinishing()) return@initAuth
                    startPhoneAuthActivity()
                }
            }
        }
        // 易盾验证码校验结果回调
        mViewModel.captchaVerifyData.observe(this) { result ->
            if (isDetachedOrFinishing()) return@observe
            // 验证通过
            if (result.isResult == true) {
                // Clearing the captcha flag means a later requestWithdraw(true) for this rule
                // sends the request instead of showing the captcha again.
                withdrawTaskAdapter.getItem(selectedPosition).set_verify_captcha(false)
                selectedRule?.set_verify_captcha(false)
                if (selectedRule?.is_verify_phone() == 1) {
                    requestPhoneAuthIfNeeded()
                } else {
                    // The captcha is only reached through requestWithdraw(true), which runs after
                    // the stage "1" reply set withdrawChecked, so this sends stage "2".
                    requestWithdraw(false)
                }
            }
        }
        // 易盾验证码校验失败：验证次数超限时销毁验证码，并提示服务端返回的文案
        mViewModel.captchaErrorData.observe(this) { result ->
            if (isDetachedOrFinishing()) return@observe
            // A null result or null flag counts as false, so the captcha instance is only torn
            // down when captcha_verify_out is true.
            if (result?.captcha_verify_out ?: false) {
                try {
                    Captcha.getInstance().destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(result?.captcha_verify_out_text)) {
                ToastHelper.show(result?.captcha_verify_out_text.toString())
            }
        }
    }

    override fun initData() {
        mDatabind.setFragment(this)
        // First load; later loads come from pull-to-refresh, onRefresh, onResume when needRefresh
        // is set, and the success handlers.
        loadWalletData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers only run
        // while this view exists.
        EventBus.getDefault().register(this)
        // 标题栏背景设为白色
        mDatabind.includeTitleBar.root.setBackgroundColor(Color.WHITE)
        // The helper reports back through onBindSuccess and onBindFail, which this fragment
        // implements.
        bindHelper = AliPayBindHelper(activity, this)
        initStatusBar()
        // The one-tap auth is set up when the view is created; the same init runs again after a
        // failed phone check.
        initYiDunAuth()
        initRecyclerView()
        initClickEvents()
    }

    /**
     * 初始化状态栏：设置状态栏样式，并把状态栏占位视图的高度设为状态栏高度
     */
    private fun initStatusBar() {
        StatusBarUtils.setTransparent(requireActivity())
        StatusBarUtils.setLightMode(requireActivity())
        StatusBarPadder.applyStatusBarHeight(
            mDatabind.flStatusBar,
            StatusBarUtils.getStatusBarHeight(activity)
        )
    }

    /**
     * 初始化易盾一键认证，初始化失败时跳转到短信认证页面
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun initYiDunAuth() {
        val activity = activity ?: return
        YiDunAuthUtil.getInstance().initAuth(activity) {
            // 失败且仍然停留在本页时，跳转到短信认证页面
            if (isDetachedOrFinishing()) return@initAuth
            startPhoneAuthActivity()
        }
    }

    /**
     * 初始化提现任务列表，设置 LinearLayoutManager、间距装饰和适配器，
     * 并注册状态按钮点击事件：1=去答题，2=发起提现
     */
    private fun initRecyclerView() {
        mDatabind.rvWithdrawTask.apply {
            this.layoutManager = LinearLayoutManager(
                context
            )
            addItemDecoration(LinearSpacingItemDecoration(DensityUtils.dp2px(13), 0, false))
            adapter = withdrawTaskAdapter
        }
        withdrawTaskAdapter.addChildClickViewIds(R.id.stv_status_btn)
        // Status values other than 1 and 2 leave the click without effect.
        withdrawTaskAdapter.setOnItemChildClickListener { _, view, position ->
            val item = withdrawTaskAdapter.getItem(position)
            if (view.id == R.id.stv_status_btn) {
                when (item.getWithdraw_status()) {
                    1 -> {
                        // needRefresh is set before leaving for the answer flow so the wallet
                        // reloads in onResume on return.
                        needRefresh = true
                        onWithdrawButtonClick()
                    }

                    2 -> {
                        // Each new withdrawal starts at stage "1": withdrawChecked is reset, and
                        // the rule and its position are kept for later callbacks that clear its
                        // flags on both copies.
                        withdrawChecked = false
                        selectedRule = item
                        selectedPosition = position
                        tryWithdraw()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 初始化点击事件：返回按钮、提现明细、提现按钮、下拉刷新
     */
    private fun initClickEvents() {
        // 点击返回键关闭当前页面
        mDatabind.ivBack.clickWithTrigger { activity?.finish() }
        // 点击提现明细，打开提现记录页面
        mDatabind.tvWithdrawDetail.clickWithTrigger {
            RouteUtils.navigate("/b_walk_feed/NewWithDrawDataActivity")
        }
        // 点击提现按钮，打开提现页面
        mDatabind.tvBtnWithdraw.clickWithTrigger {
            RouteUtils.navigate("/b_walk_feed/AtmWithDrawActivity")
        }
        // 下拉刷新：重新加载钱包数据，4秒后强制结束刷新动画（容灾处理）
        mDatabind.refreshLayout.setOnRefreshListener {
            loadWalletData()
            // The delayed post only stops the spinner; if the response already arrived the
            // observer has done so, and the detach check keeps a late post off a torn-down view.
            mDatabind.root.postDelayed({
                if (isDetachedOrFinishing()) return@postDelayed
                mDatabind.refreshLayout.setRefreshing(false)
            }, 4000)
        }
    }

    /**
     * 处理提现按钮点击：
     * 1. 检查活动限时状态（bmCgStatus=1 显示限时弹窗）
     * 2. 检查体力是否充足（无体力且无可领体力时弹提示）
     * 3. 跳转到答题页面
     */
    private fun onWithdrawButtonClick() {
        // Order matters: the limited-activity check runs first, so with bmCgStatus 1 neither the
        // energy dialog nor navigation happens.
        if (handleLimitedStatus()) return
        val lives = withdrawResult?.getLives() ?: 0
        // Example: bmCgStatus 0, lives 0, video_day_num 2 shows the energy dialog; video_day_num 0
        // shows the toast; lives 3 goes on to the normal answer page. A missing wallet counts as 0
        // lives.
        if (withdrawResult?.getBmCgStatus() != 2 && lives <= 0) {
            if ((withdrawResult?.getVideo_day_num() ?: 0) > 0) {
                showEnergyOverDialog()
            } else {
                ToastHelper.show("可领取的体力值已领取完毕！")
            }
            return
        }
        // bmCgStatus == 2 时进入 AnswerQYActivity，否则进入普通答题页面
        if (withdrawResult?.getBmCgStatus() != 2) {
            BaseReplaceFragmentActivity.startFragment(
                AnswerIdiomNewFragment(),
                activity
            )
        } else {
            startActivity(Intent(activity, AnswerQYActivity::class.java))
        }
    }

    /**
     * 检查限时活动状态并在需要时弹出限时弹窗
     * @return true 表示本次仅展示弹窗，调用方应直接返回不继续后续逻辑。
     */
    private fun handleLimitedStatus(): Boolean {
        // A missing wallet counts as status 0, so no dialog shows.
        val status = withdrawResult?.getBmCgStatus() ?: 0
        // bmCgStatus 为 1 时展示限时活动弹窗
        if (status == 1) {
            showLimitedActivityDialog()
            return true
        }
        return false
    }

    /**
     * 刷新回调：重新加载钱包数据
     */
    override fun onRefresh() {
        // Same reload as pull-to-refresh, without the spinner timeout.
        loadWalletData()
    }

    /**
     * 请求钱包数据
     */
    private fun loadWalletData() {
        mViewModel.loadWalletData()
    }

    /**
     * 尝试触发提现操作，执行前置条件校验：
     * 1. 余额是否充足
     * 2. 微信/支付宝是否已绑定
     * 3. 是否需要先绑定账户
     */
    private fun tryWithdraw() {
        // Both money strings are parsed to Float, with missing values counted as 0. Example: a
        // rule of "0.3" against a balance of "0.25" stops with the insufficient-balance toast.
        val moneyNeed = selectedRule?.getMoney()?.toFloat() ?: 0f
        val balance = withdrawResult?.getMoney()?.toFloat() ?: 0f
        // 先检查余额是否满足本次提现金额
        if (moneyNeed > balance) {
            ToastHelper.show("账户余额不足\n无法提现")
            return
        }
        val bindWx = withdrawResult?.getBind_wx()
        val bindZfb = withdrawResult?.getBind_zfb()
        // The activity check comes after the balance check, so a detached fragment still shows
        // that toast but starts no binding or request.
        if (activity == null) return
        // 金额小于 0.1 的规则走支付宝提现
        if (moneyNeed < 0.1) {
            withdrawType = 2
            if (bindZfb == false) {
                AppConfig.setThirdPartyJump(true)
                bindHelper?.startBind()
                return
            }
        } else {
            // 微信和支付宝都未绑定时，先绑定微信
            if (bindZfb == false && bindWx == false) {
                withdrawType = 1
                AppConfig.setThirdPartyJump(true)
                mViewModel.bindWx(requireActivity())
                return
            }
            // Example: bind_wx true gives type 1; bind_wx false with bind_zfb true, or bind_wx
            // null, gives type 2.
            withdrawType = if (bindWx == true) 1 else 2
        }
        // 根据规则判断是否需要手机号认证，否则直接请求提现
        if (selectedRule?.is_verify_phone() == 1) {
            requestPhoneAuthIfNeeded()
        } else {
            requestWithdraw(false)
        }
    }

    /**
     * 手机号认证前置处理：防重复点击校验后请求系统权限
     */
    private fun requestPhoneAuthIfNeeded() {
        if (isDetachedOrFinishing()) return
        // 防抖处理，防止用户快速连续点击
        if (!ClickUtils.isClickAllowed()) return
        requestPhonePermissions()
    }

    /**
     * 申请系统手机信息权限：
     * - Android 11+ 需要 READ_PHONE_NUMBERS 权限
     * - Android 11- 需要 READ_PHONE_STATE 权限
     * 若权限已有，则直接调用易盾 SDK 获取 token；若无则触发系统权限弹窗
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun requestPhonePermissions() {
        val permissions = mutableListOf<String>()
        val context = context ?: return
        // On API 30 (R) and above READ_PHONE_NUMBERS is checked, below it READ_PHONE_STATE; only a
        // missing one is added, so the list holds zero or one entry.
        val phoneNumPerm =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Manifest.permission.READ_PHONE_NUMBERS
            } else {
                Manifest.permission.READ_PHONE_STATE
            }
        try {
            if (ContextCompat.checkSelfPermission(
                    context,
                    phoneNumPerm
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(phoneNumPerm)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (permissions.isEmpty()) {
            // With the permission present the token is fetched at once; onRequestPermissionsResult
            // repeats the same handling for a permission asked for now.
            YiDunAuthUtil.getInstance().fetchToken { token, message ->
                if (token.isEmpty() || message.isEmpty()) {
                    // 获取失败且仍然停留在本页时，跳转到短信认证页面
                    if (isDetachedOrFinishing()) return@fetchToken
                    startPhoneAuthActivity()

                }else{
                    // 获取成功且仍然停留在本页时提交手机号校验
                    if (isDetachedOrFinishing()) return@fetchToken
                    mViewModel.verifyPhone(token, message)
                }
            }
        } else {
            try {
                // Request code 1000 is the one onRequestPermissionsResult matches.
                requestPermissions(
                    permissions.toTypedArray(),
                    1000
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // 权限请求异常时降级到自建认证页面
                startPhoneAuthActivity()
            }
        }
    }

    /**
     * 权限回调处理：调用易盾获取认证 token，
     * 获取失败时跳转到自建认证页面
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The token is fetched whatever grantResults hold, so a denied permission still reaches
        // fetchToken and falls back to the message auth page only if that fetch fails.
        if (requestCode == 1000) {
            YiDunAuthUtil.getInstance().fetchToken { token, message ->
                if (token.isEmpty() || message.isEmpty()) {
                    // 获取失败且仍然停留在本页时，跳转到短信认证页面
                    if (isDetachedOrFinishing()) return@fetchToken
                    startPhoneAuthActivity()

                } else {
                    // 获取成功且仍然停留在本页时提交手机号校验
                    if (isDetachedOrFinishing()) return@fetchToken
                    mViewModel.verifyPhone(token, message)
                }
            }
        }
    }

    /**
     * 启动自建手机号认证页面（MessageAuthActivity），
     * 用于易盾 SDK 不可用或权限拒绝时的降级认证流程
     */
    private fun startPhoneAuthActivity(){
        try {
            // The auth activity is looked up by class name at run time; if the class cannot be
            // found the exception is logged and nothing opens.
            val intent = Intent(
                activity,
                Class.forName("com.garrilix.walk.auth.activity.MessageAuthActivity")
            )
            // The extra is AdPosition.USER_WALLET as text, the same string onUserVerityEvent and
            // onBindWxEvent compare event positions against.
            intent.putExtra("position", AdPosition.USER_WALLET.toString())
            activity?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化易盾验证码组件：配置 captchaId、验证模式、超时时间，
     * 并注册验证码回调监听器，校验结果交给 ViewModel 处理
     */
    private fun showCaptcha() {
        // The flag is set on every call, before the listener and rule checks.
        AppConfig.setThirdPartyJump(true)
        // The listener is built once and reused; its presence also tells onDestroyView to destroy
        // the captcha.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    Logger.d(TAG, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    Logger.d(TAG, "YiDunVerify result = $result validate = $validate msg = $msg")
                    if (!TextUtils.isEmpty(validate)) {
                        Logger.d(TAG, "YiDunVerify 验证成功 ")
                        // Only a non-empty validate with a selected rule goes to the server check;
                        // a missing captcha id is sent as an empty string, while an empty validate
                        // is reported as a failure.
                        if (this@UserWalletFragment.selectedRule!= null) {
                            mViewModel.verifyCaptcha(
                                validate, this@UserWalletFragment.selectedRule?.getCaptcha_id()?:""
                            )
                        }
                    } else {
                        Logger.d(TAG, "YiDunVerify 验证失败 ")
                        mViewModel.reportCaptchaFailed()
                    }
                }

                // Close and error events are only logged; a user-closed captcha leaves the chain
                // paused until the status button is tapped again.
                override fun onClose(closeType: CloseType) {
                    when (closeType) {
                        CloseType.USER_CLOSE -> {
                            Logger.d(TAG, "YiDunVerify onClose 用户关闭验证码 ")
                        }

                        CloseType.VERIFY_SUCCESS_CLOSE -> {
                            Logger.d(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }

                        CloseType.TIP_CLOSE -> {
                            Logger.d(TAG, "YiDunVerify onClose loading关闭")
                        }

                        else -> {}
                    }
                }

                override fun onError(code: Int, msg: String) {
                    Logger.d(TAG, "YiDunVerify code = $code msg = $msg")
                }
            }
        }
        selectedRule?.let {
            // A rule without a captcha id shows nothing and sends no request, so the chain stops
            // here.
            if (!TextUtils.isEmpty(it.getCaptcha_id())) {
                val captchaId: String? = it.getCaptcha_id()
                // 判断规则是否指定 MODE_CAPTCHA 模式，否则使用智能无感知模式
                val isModeCaptcha = (ModeType.MODE_CAPTCHA.toString() == selectedRule?.getVerify_mode())
                Logger.d(
                    TAG,
                    "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha"
                )
                val capConfig = CaptchaConfiguration.Builder()
                    .captchaId(captchaId)
                    .size("small")
                    .mode(if (isModeCaptcha) ModeType.MODE_CAPTCHA else ModeType.MODE_INTELLIGENT_NO_SENSE)
                    .listener(captchaListener)
                    .timeout(10000L)
                    .debug(AppConfig.isDebug())
                    .build(activity)
                // The shared Captcha instance is initialised with this configuration on each call
                // before validate shows it.
                Captcha.getInstance().init(capConfig).validate()
            }
        }
    }

    /**
     * 展示提现账户弹窗，弹窗回调时标记需刷新并进入答题流程
     * @param type 提现方式类型（1=微信，2=支付宝）
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showWithdrawAccountDialog(type: Int?) {
        val activity = activity ?: return
        // A new dialog is built on each call, unlike the energy and limited popups, so it always
        // gets the current withdrawData value.
        newPopupBuilder().maxWidth(ScreenUtils.getScreenWidth(context))
            .asCustom(
                WithdrawAccountDialog(
                    activity,
                    mViewModel.withdrawData.value,
                    type
                ) {
                    // The dialog's callback marks a reload for onResume and enters the answer
                    // flow.
                    needRefresh = true
                    onWithdrawButtonClick()
                }
            ).show()
    }

    /**
     * 向服务端请求提现操作：checkCaptcha 为 true 且规则要求验证码时，先弹出易盾验证码；
     * 否则直接请求提现，首次请求传 "1"，首次请求返回后再次请求传 "2"
     * @param checkCaptcha 是否先检查验证码
     */
    private fun requestWithdraw(checkCaptcha: Boolean) {
        // Example: checkCaptcha true with is_verify_captcha true shows the captcha and sends
        // nothing yet; once the captcha passes the flag is false, so the same call sends the
        // request.
        if (checkCaptcha && selectedRule?.is_verify_captcha() == true) {
            showCaptcha()
        } else {
            // The stage argument is "1" until a first reply with data has arrived, then "2".
            mViewModel.withdraw(
                if (!withdrawChecked) "1" else "2",
                selectedRule?.getWithdraw_id().toString(),
                withdrawType.toString()
            )
        }
    }

    /**
     * 弹出体力不足弹窗，弹窗回调时调用领取体力接口
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showEnergyOverDialog() {
        val activity = activity ?: return
        // The popup is built once; its free-power flag and life value are read from withdrawResult
        // at that moment and reused on later shows.
        if (energyOverPopup == null) {
            energyOverPopup = newPopupBuilder()
                .maxWidth(ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(40))
                .asCustom(
                    EnergyOverDialog(
                        activity,
                        withdrawResult?.getFree_power_num_admin() != "1",
                        withdrawResult?.getDay_video_get_life_value() ?: 0,
                    ) {
                        // Accepting calls takeLives; the takeLivesData observer then closes the
                        // popup.
                        mViewModel.takeLives()
                    }
                )
        }
        energyOverPopup?.show()
    }

    /**
     * 弹出限时活动弹窗：可查看活动规则链接，或开始限时活动
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showLimitedActivityDialog() {
        // Built once; the activity check only guards the first build.
        if (limitedPopup == null) {
            val activity = activity ?: return
            limitedPopup = newPopupBuilder().maxWidth(
                ScreenUtils.getScreenWidth(context)
            ).asCustom(
                LimitedActivityDialog(
                    activity,
                    object : LimitedActivityDialog.LimitedActivityListener {
                        override fun onCloseClick() {

                        }

                        override fun onInfoClick() {
                            // The link is read at click time, so it follows the latest wallet
                            // data.
                            val url = withdrawResult?.getCtivity_rules_link()
                            if (TextUtils.isEmpty(url)) {
                                ToastHelper.show("暂无链接")
                            } else {
                                val intent = Intent(context, WebActivity::class.java)
                                intent.putExtras(
                                    bundleOf(
                                        "web_url" to url,
                                        "web_titlebar_bg_is_alpha" to true
                                    )
                                )
                                this@UserWalletFragment.activity?.startActivity(intent)
                            }
                        }

                        override fun onPlayClick() {
                            // 用户点击开始，请求参加限时活动
                            mViewModel.joinLimitedActivity()
                        }
                    },
                )
            )
        }
        limitedPopup?.show()
    }

    /**
     * 显示激励视频广告：首次调用时创建广告 presenter，然后展示广告
     */
    private fun showRewardAd() {
        // The presenter is fetched once and kept; each call builds a new request.
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.getInstance(requireActivity())
        }
        val info = RewardAdRequest(requireActivity(), 1014)
        // The ad is tagged with USER_WALLET_WITHDRAW, the position onUserWalletWithdrawEvent
        // filters on to resume the withdrawal.
        info.setParams(AdPosition.USER_WALLET_WITHDRAW, "", "")
        info.setListener(null)
        // 交给广告 presenter 展示激励视频
        adPresenter?.showAd(
            requireActivity(),
            info.build(),
            RewardAdCallback(info)
        )
    }
    /**
     * 收到微信授权事件后，用授权 code 绑定微信
     * @param events 微信绑定事件数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(events: BindWXEvent?) {
        if (isDetachedOrFinishing()) return
        if (events == null || TextUtils.isEmpty(events.code)) {
            return
        }
        // Only events carrying this wallet's position and a non-empty code are used, so codes
        // meant for other positions are ignored.
        if (TextUtils.equals(events.position, "" + AdPosition.USER_WALLET)) {
            mViewModel.bindWxByCode(events.code)
        }
    }

    /**
     * 收到用户认证成功事件后重新加载钱包数据并继续提现
     * @param events 用户认证事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(events: UserVerityEvent?) {
        if (isDetachedOrFinishing()) return
        // A success of the check this wallet opened reloads it, also when the check opened with
        // the page; only a chosen rule's withdrawal goes on, sent together with the reload and
        // not waiting for fresh wallet data.
        if (events != null && events.isSuccess() && TextUtils.equals(events.position, "" + AdPosition.USER_WALLET)) {
            loadWalletData()
            if (selectedRule != null) requestWithdraw(false)
        }
    }

    /**
     * 收到广告完成事件后，继续执行提现流程
     * @param event 广告事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserWalletWithdrawEvent(event: UserWalletWithdrawEvent?) {
        if (event != null && event.position == AdPosition.USER_WALLET_WITHDRAW) {
            // jlsp_num is cleared on both copies so a later first reply for this rule skips the
            // ad; requestWithdraw(true) then adds the captcha if the rule needs it, else sends
            // stage "2".
            selectedRule?.setJlsp_num(0)
            withdrawTaskAdapter.getItem(selectedPosition).setJlsp_num(0)
            requestWithdraw(true)
        }
    }

    /**
     * 支付宝绑定成功回调：更新本地绑定状态，继续提现流程
     */
    override fun onBindSuccess() {
        if (isDetachedOrFinishing()) return
        ToastHelper.show( "绑定支付宝成功")
        // Without a selected rule only the toast shows; otherwise bind_zfb is set locally so
        // tryWithdraw does not start binding again before the next reload.
        if (selectedRule == null) return
        withdrawResult?.setBind_zfb(true)
        if (selectedRule?.is_verify_phone() == 1) {
            requestPhoneAuthIfNeeded()
        } else {
            requestWithdraw(false)
        }
    }

    /**
     * 支付宝绑定失败回调，弹出提示告知用户重试
     * @param message 失败原因描述
     */
    override fun onBindFail(message: String?) {
        if (isDetachedOrFinishing()) return
        // The helper's message is not shown; the toast text is fixed.
        ToastHelper.show("绑定支付宝失败，请稍后再试！")
    }

    override fun onResume() {
        super.onResume()
        // 页面恢复前台时，若标记为需要刷新，则重新加载钱包数据并重置标记
        if (needRefresh) {
            loadWalletData()
            needRefresh = false
        }
    }

    override fun onDestroyView() {
        // Pairs with the register in initView.
        EventBus.getDefault().unregister(this)
        // The captcha keeps this page's listener until it is destroyed.
        if (captchaListener != null) Captcha.getInstance().destroy()
        super.onDestroyView()
    }
}
