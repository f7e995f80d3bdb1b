/*
 * Runs a daily sign-in reward that ends in a withdrawal. A sign-in popup hands over today's entry,
 * then optional ad, account-entry, Alipay-binding, phone-verification and captcha steps follow,
 * and a withdraw request goes through a shared view model. One SignInHelper instance keeps the
 * current activity and fragment, the caller's callback and the chosen DailyGold entry. Each
 * finished step clears its flag on dailyGold or signInData and calls checkWithdrawFlow again, so
 * the chain passes one gate per pass. Results arrive as LiveData handled by companion extension
 * functions, and as EventBus events. resultCallback gets 1 when the flow ends or is abandoned, and
 * 2 when the success dialog closes without adding a reminder.
 */
package com.garrilix.cddn.signin

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.cddn.ui.dialog.BindPayTypeDialog
import com.garrilix.cddn.ui.dialog.ConfirmSignInDialog
import com.garrilix.cddn.ui.dialog.EnterAccountDialog
import com.garrilix.cddn.ui.dialog.NewTwoWithdrawSuccessDialog
import com.garrilix.cddn.ui.dialog.TwoNewerSignInDialog
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.NewSignInResultBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.AdPosition
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.event.CalendarRemindEvent
import com.garrilix.common.event.SignInEvent
import com.garrilix.common.event.WatchVideoEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.common.reference.KWeakReference
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.dialogk.KNewSignInTaskDialog
import com.garrilix.walk.dialogk.NewerSignInDialog
import com.garrilix.walk.utils.SignInReminderHelper
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfigHolder
import unnamed.Logger
import unnamed.PermissionRequester
import unnamed.PhoneVerifyChecker
import unnamed.ResultCallbacks
import unnamed.SingletonHolder
import unnamed.ZfbBinder
import unnamed.ZfbVerifyCallback

/**
 * The constructor is private and passed to the companion's SingletonHolder. The class implements
 * ZfbVerifyCallback so that ZfbBinder and the phone-verification paths can report back to it.
 */
class SignInHelper private constructor() : ZfbVerifyCallback {

    companion object : SingletonHolder<SignInHelper>(::SignInHelper) {
        /**
         * Created once for the companion and shared by every page that uses the helper.
         * observeViewModel moves its observers from one page to the next.
         */
        private val vm by lazy { SignInViewModel() }

        //手机号认证回调
        private fun SignInHelper.onVerifyPhoneResult(verifyState: Boolean) {
            // show sets detached while it swaps pages and re-observes. LiveData hands its last
            // value to a new observer synchronously when the owner is already started, so that
            // stale value from an earlier flow is dropped here rather than acted on.
            if (detached) return
            if (activity?.isDestroyed == true) return

            if (verifyState) {
                dailyGold?.is_verify_phone = false
                ToastHelper.show("手机号认证成功")
                checkWithdrawFlow(false)
            } else {
                PermissionRequester.getInstance().initYiDun(activity!!) {}
            }
        }

        //签到结果回调
        private fun SignInHelper.onSignInResult(state: NewSignInResultBean?) {
            if (detached) return
            if (activity?.isDestroyed == true) return

            // The first non-null result after onSignupGold does not end the flow. It records the
            // sign-in, then re-enters with isFirst true, which may start the captcha. Trace:
            // submitWithdraw sends "1" as its last argument, the result comes back non-null,
            // hasSignedInResult becomes true, checkWithdrawFlow(true) runs, and the next
            // submission sends "2". That second result reaches the branch below.
            if (!hasSignedInResult) {
                hasSignedInResult = state != null
                if (state != null) {
                    checkWithdrawFlow(true)
                } else {
                    resultCallback?.invoke(1)
                }
                return
            }

            // Only the second result closes the sign-in popup, marks the day signed, notifies
            // listeners through SignInEvent and shows the success dialog. A null result at either
            // stage ends the flow with 1.
            if (state != null) {
                signupDialog?.dismiss()
                dailyGold?.is_signed = 1
                EventBus.getDefault().post(SignInEvent(true))
                // A reward of exactly 1 while the RTA result is true sets isRta_is_tx. From then
                // on, submitWithdraw and onRtaResult use dailyGold.money instead of the fixed
                // amount.
                if (state.money?.toFloat() == 1f && vm.rtaResult.value == true) {
                    AppConfigHolder.config.isRta_is_tx = true
                }
                showWithdrawSuccess(state)
            } else {
                resultCallback?.invoke(1)
            }
        }

        /**
         * Handles a captcha error reported by the server. When captcha_verify_out is set, the
         * Captcha instance is destroyed, and any exception from that is printed and swallowed. Any
         * server text is shown as a toast.
         */
        private fun SignInHelper.onCaptchaError(result: YiDunVerifyErrorBean?) {
            if (detached) return
            if (activity?.isDestroyed == true) return

            // A null error bean does nothing.
            if (result != null) {
                if (result.captcha_verify_out == true) {
                    try {
                        Captcha.getInstance().destroy()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (!TextUtils.isEmpty(result.captcha_verify_out_text)) {
                    ToastHelper.show(result.captcha_verify_out_text.toString())
                }
            }
        }

        /**
         * Reached after vm.verifySuccess. A non-null result clears is_verify_captcha and re-enters
         * the flow with isFirst false, so submitWithdraw goes straight to the request.
         * hasSignedInResult is already true here, so that request carries "2".
         */
        private fun SignInHelper.onYiDunVerifyResult(result: YiDunVerifyBean?) {
            if (detached) return
            if (activity?.isDestroyed == true) return

            if (result != null) {
                dailyGold?.is_verify_captcha = false
                checkWithdrawFlow(false)
            }
        }

        /**
         * Follows vm.showRta from onSignupGold and picks the amount shown in the account dialog. A
         * true RTA result with config present gives config.rta_money (1f if absent), or
         * dailyGold.money once isRta_is_tx is set. Otherwise the amount is dailyGold.money. The
         * qdlxjtc routing then matches onSignupGold.
         */
        private fun SignInHelper.onRtaResult(rtaResult: Boolean) {
            if (detached) return
            if (activity?.isDestroyed == true) return

            var rtaMoney: Any?
            val config = AppConfigHolder.config
            if (rtaResult && config != null) {
                rtaMoney = if (!config.isRta_is_tx) {
                    config.rta_money ?: 1f
                } else {
                    dailyGold?.money
                }
            } else {
                rtaMoney = dailyGold?.money
            }
            val qdlxjtc: Int = AppConfigHolder.config?.ad_cddn_list?.cddn_ad_qdlxjtc ?: 1
            // qdlxjtc defaults to 1 when the config or ad list is missing. Values 1, 2, 4 and
            // above open the account dialog, 3 plays ad 24002 first, and 0 or negative values skip
            // straight to the withdraw flow. Before re-entering, the ad and no-dialog paths set
            // jlsp_num to 0, because onSignupGold starts this step only when jlsp_num is 1.
            if (qdlxjtc > 0 && qdlxjtc != 3) {
                showEnterAccountDialog(rtaMoney.toString())
            } else {
                if (qdlxjtc == 3) {
                    ADHelper.showAdWithCallback(activity, 24002, null, { _ ->
                        dailyGold?.jlsp_num = 0
                        checkWithdrawFlow(false)
                    }, null)
                } else {
                    dailyGold?.jlsp_num = 0
                    checkWithdrawFlow(false)
                }
            }
        }
    }

    /**
     * Logger tag for the captcha messages.
     */
    private val tag = SignInHelper::class.java.simpleName


    /**
     * activity and fragment are read through the KWeakReference delegate. Every use guards with ?.
     * or a destroyed check, or asserts with !!.
     */
    private var activity: FragmentActivity? by KWeakReference<FragmentActivity>()
    private var fragment: Fragment? by KWeakReference<Fragment>()

    //绑定支付宝
    private var bindZfbHelper: ZfbBinder? = null

    //支付宝弹框
    private var bindPayDialog: BasePopupView? = null

    //结果回调
    private var resultCallback: ((Int) -> Unit)? = null

    //是否已经签到过了
    private var hasSignedInResult = false

    //新人签到弹窗
    private var signupDialog: BasePopupView? = null

    //等待添加日历结果
    private var pendingCalendarAdd = false

    //签到数据
    private var signInData: SignInDataHomeBean? = null

    //当前签到数据
    private var dailyGold: SignInDataHomeBean.DailyGold? = null

    //生命周期所有者
    private var lifecycleOwner: LifecycleOwner? = null

    //是否拆离
    private var detached = false

    //验证码监听器
    private var captchaListener: CaptchaListener? = null
    //activity授权申请器
    private var activityPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    //fragment授权申请器
    private var fragmentPermissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * The SMS page is tagged with the SMS_VERIFY position. onUserVerityEvent resumes the flow only
     * for a UserVerityEvent that carries this same position string.
     */
    private fun openMessageAuth() {
        val intent = Intent(activity, MessageAuthActivity::class.java)
        intent.putExtra("position", AdPosition.SMS_VERIFY.toString())
        activity?.startActivity(intent)
    }

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initYiDunAuth() {
        PermissionRequester.getInstance().initYiDun(activity!!) {

        }
    }


    //授权状态
    private fun handleAuthState(init: Boolean?) {
        // init is true only when show sees a new activity. The Alipay binder is built on that
        // activity, and YiDun is initialised on it. A fragment change on the same activity keeps
        // both and only rebinds the observers.
        if (init == true) {
            //创建支付宝认证功能
            bindZfbHelper = ZfbBinder(activity!!, this)
            //初始化一盾认证
            initYiDunAuth()
        }
        //绑定观察者
        observeViewModel()
    }

    //显示提现成功弹窗
    private fun showWithdrawSuccess(state: NewSignInResultBean) {
        // Builds the success dialog from a sign-in result. btnType is 4 on day 7, or when the
        // calendar reminder is already on, otherwise 0.
        var withdrawResult: WithdrawResult? = null
        // 计算按钮类型
        var btnType =
            if (dailyGold?.day == 7 ||
                SignInReminderHelper.isCalendarReminderOn(
                    activity!!
                )
            ) {
                // 4 on day 7 or when the sign-in reminder is on, otherwise 0.
                4
            } else {
                0
            }

        // NewSignInResultBean is turned into WithdrawResult by a Gson round trip, so fields carry
        // over where their JSON names match. If the conversion throws, withdrawResult stays null
        // and no dialog is shown.
        try {
            val gson = Gson()
            var json = gson.toJson(state)
            withdrawResult = gson.fromJson(json, WithdrawResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        withdrawResult?.withdrawType = 1
        withdrawResult?.btnType = btnType
        if (withdrawResult == null) return


        // The dialog reports a boolean. false ends the flow with callback 2. true sets a calendar
        // reminder through SignInReminderHelper, and the flow then waits for a
        // CalendarRemindEvent.
        NewTwoWithdrawSuccessDialog.show(
            activity!!,
            withdrawResult
        ) { b ->
            if (!b) {
                resultCallback?.invoke(2)
            } else {
                // Remembers that the next calendar event belongs to this dialog.
                // onSignCalendarRemindEvent consumes the flag and ends with callback 1.
                pendingCalendarAdd = b
                SignInReminderHelper()
                    .setCalendarReminder(
                        39321, activity!!,
                        fragment, true
                    )
            }
        }
    }

    //检查绑定支付宝 提现流程
    private fun checkWithdrawFlow(isFirst: Boolean) {
        // The gates run in a fixed order: Alipay binding while bind_ali is false, then phone
        // verification while is_verify_phone is true, then submitWithdraw. Each gate returns after
        // starting its step, and that step's completion calls back here. Without a selected
        // dailyGold nothing happens. isFirst is only passed on to submitWithdraw.
        if (dailyGold == null) return
        //绑定支付宝
        if (signInData?.bind_ali == false) {
            if (activity == null) return
            // Agreeing starts the Alipay bind, which returns through onBindZfbSuccess or
            // onBindZfbFailed. Declining asks for confirmation: confirming gives up with callback
            // 1, and cancelling shows the bind dialog again.
            bindPayDialog = BindPayTypeDialog.show(activity!!) { bPay ->
                bindPayDialog?.dismiss()
                if (bPay) {
                    bindZfbHelper?.bind(BindZfbEvent.BindZfbScene.SIGN_IN_WITHDRAW)
                } else {
                    ConfirmSignInDialog.show(activity!!) { confirm ->
                        if (confirm) {
                            bindPayDialog?.dismiss()
                            resultCallback?.invoke(1)
                        } else {
                            bindPayDialog?.show()
                        }
                    }
                }
            }
            return
        }
        //手机号
        if (dailyGold?.is_verify_phone == true) {
            //权限
            if (activity != null) {
                // Any check result other than 1 sends the user to the SMS page instead of the
                // one-tap phone verification.
                val permissionState = PhoneVerifyChecker.check(activity!!)
                if (permissionState != 1) {
                    openMessageAuth()
                    return
                }
            }
            verifyPhone()
        } else {
            //提现
            submitWithdraw(isFirst)
        }
    }

    //进入支付宝账号
    private fun showEnterAccountDialog(money: String) {
        // Opens the account dialog with the given amount. Its confirm action re-reads qdlxjtc.
        // Case 1 plays a reward video at WATCH_VIDEO, and onWatchVideoEvent continues the flow.
        // Case 2 plays ad 24002 and continues in that ad's callback. Every other value continues
        // at once.
        if (activity == null) return
        EnterAccountDialog
            .show(
                activity!!,
                money
            ) {
                val qdlxjtc: Int = AppConfigHolder.config?.ad_cddn_list?.cddn_ad_qdlxjtc ?: 1
                when (qdlxjtc) {
                    1 -> {
                        ADHelper.showRewardAd(
                            activity!!, RewardVideoParam().apply {
                                position = AdPosition.WATCH_VIDEO
                                type = 20010
                            }, null, null
                        )
                    }

                    2 -> {
                        ADHelper.showAd(
                            activity,
                            24002, null,
                            {
                                dailyGold?.jlsp_num = 0
                                checkWithdrawFlow(false)
                            }, null
                        )
                    }

                    else -> {
                        dailyGold?.jlsp_num = 0
                        checkWithdrawFlow(false)
                    }
                }
            }
    }

    //校验手机号
    private fun verifyPhone() {
        if (activity?.isDestroyed == true) return
        requestPhonePermission()
    }

    //请求手机号权限
    @SuppressLint("UseRequireInsteadOfGet")
    private fun requestPhonePermission() {
        // Needs the phone permission before one-tap verification. API 30 (R) and above asks for
        // READ_PHONE_NUMBERS, older versions for READ_PHONE_STATE.
        val permissions = mutableListOf<String>()
        if (activity == null) return
        val p = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Manifest.permission.READ_PHONE_NUMBERS
        } else {
            Manifest.permission.READ_PHONE_STATE
        }
        try {
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    p
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(p)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // When the permission is already granted, the token request runs directly. Two non-empty
        // values go to onVerifySuccess; anything else goes to onVerifyFailed, which opens the SMS
        // page.
        if (permissions.isEmpty()) {
            PermissionRequester.getInstance()
                .requestPermission { ydToken, accessCode ->
                    if (ydToken.isNotEmpty() && accessCode.isNotEmpty()) {
                        onVerifySuccess(ydToken, accessCode)
                    } else {
                        onVerifyFailed(ydToken, accessCode)
                    }
                }
        } else {
            // Uses the launcher that registerPermissionLaunchers created for the same
            // activity-or-fragment case. The ?. call does nothing when no launcher exists for that
            // case.
            if (fragment == null) {
                activityPermissionLauncher?.launch(permissions.toTypedArray())
            } else {
                fragmentPermissionLauncher?.launch(permissions.toTypedArray())
            }
        }
    }

    //绑定监听数据
    private fun observeViewModel() {
        // The view model is shared, so observers left on the previous page's owner are removed
        // first. removeObservers clears only the observers tied to that owner.
        if (lifecycleOwner != null) {
            //清除上一个页面的监听
            vm.signInResult.removeObservers(lifecycleOwner!!)
            vm.phoneVerifyResult.removeObservers(lifecycleOwner!!)
            vm.captchaVerifyResult.removeObservers(lifecycleOwner!!)
            vm.captchaVerifyError.removeObservers(lifecycleOwner!!)
            vm.rtaResult.removeObservers(lifecycleOwner!!)
        }
        // With a fragment, the owner is its viewLifecycleOwner. Android throws if the fragment's
        // view does not exist yet, so show must be called after the fragment's view is created.
        lifecycleOwner = if (fragment == null) {
            activity
        } else {
            fragment?.viewLifecycleOwner
        };
        if (lifecycleOwner == null) return
        //签到结果
        vm.signInResult
            .observe(lifecycleOwner!!) {
                onSignInResult(it)
            }

        //手机号认证
        vm.phoneVerifyResult
            .observe(lifecycleOwner!!) {
                onVerifyPhoneResult(it)
            }

        //验证码
        vm.captchaVerifyResult
            .observe(lifecycleOwner!!) {
                onYiDunVerifyResult(it)
            }

        //验证码错误
        vm.captchaVerifyError
            .observe(lifecycleOwner!!) {
                onCaptchaError(it)
            }

        //红包复现
        vm.rtaResult
            .observe(lifecycleOwner!!) {
                onRtaResult(it)
            }
    }

    //提现流程
    private fun submitWithdraw(isFirst: Boolean) {
        //一盾认证
        if (isFirst) {
            if (dailyGold?.is_verify_captcha == true) {
                startYiDunCaptcha()
                return
            }
        }

        var withdrawMoney: Float
        // Chooses the amount. If isRta_is_tx is false, the RTA result is true and the Alipay RTA
        // switch is on, the amount is fixed at 1f. Otherwise it is dailyGold.money, or 0f if that
        // is missing. Example: with money 0.3 and all three conditions met, the string sent is
        // "1.0".
        if (!AppConfigHolder.config?.isRta_is_tx!!) {
            val shouldAutoWithdraw =
                vm.rtaResult.value == true && AppConfigHolder.config?.isZfb_rta_switch!!
            withdrawMoney = when {
                shouldAutoWithdraw -> 1f
                else -> dailyGold?.money ?: 0f
            }
        } else {
            withdrawMoney = dailyGold?.money ?: 0f
        }

        // The last argument is "1" for the first submission after onSignupGold and "2" once a
        // first result has arrived.
        vm.withdraw(
            dailyGold?.type ?: "",
            withdrawMoney.toString(),
            dailyGold?.withdraw_id.toString(),
            "2",
            if (hasSignedInResult) "2" else "1"
        )
    }

    //启动一盾验证
    private fun startYiDunCaptcha() {

        // Starts the captcha. The listener is created on first use and then reused.
        AppConfig.enableCaptcha(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                // Any close other than a successful verification ends the flow with callback 1.
                // The type checks below only log which kind of close it was.
                override fun onClose(closeType: Captcha.CloseType) {
                    //判断验证码关闭的类型，进行相应的逻辑操作
                    if (closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        resultCallback?.invoke(1)
                    }
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        Logger.d(tag, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        Logger.d(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        Logger.d(tag, "YiDunVerify onClose loading关闭")
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    Logger.d(tag, "YiDunVerify code = $errorCode msg = $errorMsg")
                }

                override fun onReady() {
                    Logger.d(tag, "YiDunVerify onReady")
                }

                // A non-empty validate string is sent with the entry's captcha_id to
                // vm.verifySuccess, whose result returns through onYiDunVerifyResult. An empty one
                // calls vm.onVerifyFail.
                override fun onValidate(result: String, validate: String, msg: String) {
                    Logger.d(tag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    if (!TextUtils.isEmpty(validate)) {
                        Logger.d(tag, "YiDunVerify 验证成功 ")
                        if (dailyGold != null) {
                            vm.verifySuccess(validate, dailyGold?.captcha_id ?: "")
                        }
                    } else {
                        Logger.d(tag, "YiDunVerify 验证失败 ")
                        vm.onVerifyFail()
                    }
                }
            }
        }
        //开启验证
        if (dailyGold != null) {
            // Without a captcha_id the captcha is not started.
            if (TextUtils.isEmpty(dailyGold?.captcha_id)) return
            val captchaId = dailyGold?.captcha_id;
            // The full captcha mode is chosen only when verify_mode equals the name of
            // MODE_CAPTCHA. Any other value, including null, selects the no-sense mode.
            val isModeCaptcha =
                CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == dailyGold?.verify_mode
            Logger.d(tag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            val config = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .size("small") // 小尺寸验证码
                .mode(if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppConfig.isDebug())
                .build(activity)
            // init applies the configuration and validate opens the check. Its outcome arrives
            // through captchaListener.
            Captcha.getInstance().init(config)
                .validate()
        }
    }

    //注册申请器
    @SuppressLint("CheckResult")
    fun registerPermissionLaunchers(
        activity: FragmentActivity,
        fragment: Fragment?
    ) {
        // Registers one launcher, on the fragment when one is given and otherwise on the activity.
        // AndroidX requires registerForActivityResult before the owner is started, so this must
        // run early, for example in onCreate. The grants map is not read: whatever the user chose,
        // the callback goes on to request the verification tokens.
        if (fragment == null) {
            activityPermissionLauncher =
                activity.registerForActivityResult(
                    ActivityResultContracts.RequestMultiplePermissions()
                ) { grants ->
                    PermissionRequester.getInstance()
                        .requestPermission { ydToken, accessCode ->
                            if (ydToken.isNotEmpty() && accessCode.isNotEmpty()) {
                                onVerifySuccess(ydToken, accessCode)
                            } else {
                                onVerifyFailed(ydToken, accessCode)
                            }
                        }
                }
        } else {
            fragmentPermissionLauncher =
                fragment.registerForActivityResult(
                    ActivityResultContracts.RequestMultiplePermissions()
                ) { grants ->
                    PermissionRequester.getInstance()
                        .requestPermission { ydToken, accessCode ->
                            if (ydToken.isNotEmpty() && accessCode.isNotEmpty()) {
                                onVerifySuccess(ydToken, accessCode)
                            } else {
                                onVerifyFailed(ydToken, accessCode)
                            }
                        }
                }
        }
    }

    //显示
    fun show(
        newActivity: FragmentActivity?,
        newFragment: Fragment?,
        signInData: SignInDataHomeBean?,
        callback: ((Int) -> Unit)?,
        front: ((SignInDataHomeBean.DailyGold) -> Unit, () -> Unit) -> BasePopupView = { onToday, onCancel ->
            TwoNewerSignInDialog.show(newActivity!!, newFragment, signInData, onToday, onCancel)
        }
    ) {
        // Without an activity, nothing happens and the callback is not called.
        if (newActivity == null) return
        // Keeps LiveData values redelivered during the rebind below from being handled; see the
        // guard in onVerifyPhoneResult.
        detached = true
        // The callback is replaced only when the activity or fragment changes. A second call with
        // the same activity and fragment keeps the earlier callback and keeps the observers
        // already bound.
        if (activity != newActivity) {
            activity = newActivity
            fragment = newFragment
            resultCallback = callback
            // true only for a new activity, because the Alipay binder and the YiDun init are tied to
            // it.
            handleAuthState(true)
        } else if (fragment != newFragment) {
            fragment = newFragment
            resultCallback = callback
            handleAuthState(false)
        }
        detached = false
        this.signInData = signInData

        //已经签到完成
        if (signInData?.signed_finish == true) {
            // A finished sign-in week ends at once with callback 1, and no popup is shown.
            resultCallback?.invoke(1)
            return
        }

        //是否获取领取签到
        val getGold = signInData?.daily_gold?.filter {
            it.is_today
        }
        if (getGold?.isNotEmpty() == true && getGold?.get(0)?.is_signed == 1) {
            //已经领取
            resultCallback?.invoke(1)
            return
        }

        // The sign-in popup ([front], TwoNewerSignInDialog unless the caller gives another) hands
        // over today's entry.
        signupDialog = front({
                // onToday starts the reward flow for the entry the popup passes back. onCancel
                // ends with callback 1. The returned popup is kept so the final success or a
                // watched video can dismiss it.
                onSignupGold(it)
            }, {
                resultCallback?.invoke(1)
            })
    }

    /**
     * The home page's sign-in: loads the user's sign-in week, then opens the flow on it. From the
     * sign task ([taskPopup] false) a user who has signed no day yet is invited by "登录7日领32"
     * (NewerSignInDialog), the others get the sign-in popup; the header's sign-in button
     * ([taskPopup] true) opens the sign-in task popup (KNewSignInTaskDialog).
     */
    fun start(activity: FragmentActivity, taskPopup: Boolean, callback: ((Int) -> Unit)?) {
        // Requests sign/info. A null body does nothing and a failed request only shows a toast; in
        // both cases the callback is not called.
        RequestHelper().call("sign/info", RequestParams.commonParams(), SignInDataHomeBean::class.java,
            ResultCallbacks<SignInDataHomeBean>(onSuccess = { data ->
                when {
                    data == null -> {}
                    taskPopup -> show(activity, null, data, callback) { onToday, onCancel ->
                        KNewSignInTaskDialog.show(activity, data, onToday, onCancel)
                    }
                    data.daily_gold.none { it.is_signed == 1 } -> show(activity, null, data, callback) { onToday, onCancel ->
                        NewerSignInDialog.show(activity, data, onToday, onCancel)
                    }
                    else -> show(activity, null, data, callback)
                }
            }, onFailed = { ToastHelper.show(it.errMsg) })
        )
    }

    //新人签到回调
    private fun onSignupGold(gold: SignInDataHomeBean.DailyGold?) {
        // Starts the flow for the chosen entry, and clearing hasSignedInResult makes the next
        // sign-in result count as the first one. The ad or account step runs only when jlsp_num is
        // 1 and qdlxjtc is positive.
        hasSignedInResult = false
        dailyGold = gold
        var flag = false
        if (dailyGold?.jlsp_num == 1) {
            val qdlxjtc: Int = AppConfigHolder.config?.ad_cddn_list?.cddn_ad_qdlxjtc ?: 1
            if (qdlxjtc > 0) {
                flag = true
            }
        }
        if (flag) {
            // With isRta_is_tx false and the Alipay RTA switch on, the routing waits for
            // vm.showRta's result in onRtaResult. Otherwise it routes here with dailyGold.money.
            // Example: jlsp_num 1, qdlxjtc 3 and isRta_is_tx true play ad 24002, then clear
            // jlsp_num and re-enter.
            if (!AppConfigHolder.config?.isRta_is_tx!!
                && AppConfigHolder.config?.isZfb_rta_switch!!
            ) {
                //红包复现
                vm.showRta()
            } else {
                val qdlxjtc: Int = AppConfigHolder.config?.ad_cddn_list?.cddn_ad_qdlxjtc ?: 1
                when {
                    // 直接弹框：qdlxjtc > 0 且不等于 3（含 1、2、4 等）
                    qdlxjtc > 0 && qdlxjtc != 3 -> {
                        showEnterAccountDialog(
                            dailyGold?.money.toString()
                        )
                    }
                    // 播放广告
                    qdlxjtc == 3 -> {
                        ADHelper.showAdWithCallback(activity, 24002, null, { _ ->
                            dailyGold?.jlsp_num = 0
                            checkWithdrawFlow(false)
                        }, null)
                    }
                    // flag 为 true 但不符合其他所有情况的后备方案
                    else -> {
                        dailyGold?.jlsp_num = 0
                        checkWithdrawFlow(false)
                    }
                }
            }
        } else {
            // flag 为 false 时，直接执行提现流程
            checkWithdrawFlow(false)
        }
    }

    //绑定支付宝失败回调
    override fun onBindZfbFailed(error: String?) {
        // Shows the bind dialog again so the user can retry the bind or decline.
        if (activity?.isDestroyed == true) return
        bindPayDialog?.show()
        ToastHelper.show("绑定支付宝失败")
    }

    //授权手机号成功
    override fun onVerifySuccess(phone: String?, token: String?) {
        if (activity?.isDestroyed == true) return
        // Null values are sent as empty strings. The result returns through phoneVerifyResult to
        // onVerifyPhoneResult.
        vm.onVerifySuccess(phone ?: "", token ?: "")
    }

    //绑定支付宝成功回调
    override fun onBindZfbSuccess() {
        if (activity?.isDestroyed == true) return
        ToastHelper.show("绑定支付宝成功")
        // Setting bind_ali lets the next pass skip the binding gate and move on to phone
        // verification or the withdrawal.
        signInData?.bind_ali = true
        checkWithdrawFlow(false)
    }

    //授权手机号失败
    override fun onVerifyFailed(accessToken: String?, error: String?) {
        // Any failure, whatever its error, falls back to SMS verification.
        if (activity?.isDestroyed == true) return
        //跳转授权跳转
        openMessageAuth()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignCalendarRemindEvent(event: CalendarRemindEvent?) {
        if (activity?.isDestroyed == true) return

        // Acts only on a confirmed calendar addition while the success dialog's request is
        // pending. An event with isAddedToCalendar false leaves the flag set.
        if (event != null && event.isAddedToCalendar) {
            //日历
            if (pendingCalendarAdd) {
                // Clearing the flag first means a repeated event neither shows the toast twice nor
                // calls the callback twice.
                pendingCalendarAdd = false
                ToastHelper.show("已成功添加至日历")
                resultCallback?.invoke(1)
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        if (activity?.isDestroyed == true) return
        // Only an SMS_VERIFY position counts. It clears is_verify_phone so the next pass goes on
        // to the withdrawal.
        if (event != null && TextUtils.equals(
                event.position,
                AdPosition.SMS_VERIFY.toString()
            )
        ) {
            Logger.d("短信验证444", "")
            dailyGold?.is_verify_phone = false
            checkWithdrawFlow(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWatchVideoEvent(event: WatchVideoEvent?) {
        if (activity?.isDestroyed == true) return
        // Continues after the WATCH_VIDEO reward video that the account dialog started in case 1.
        // Clearing jlsp_num before re-entering mirrors the other ad paths.
        if (event?.adPosition != null && event.adPosition == AdPosition.WATCH_VIDEO) {
            signupDialog?.dismiss()
            dailyGold?.jlsp_num = 0
            checkWithdrawFlow(false)
        }
    }
}
