/*
 * Runs a cash withdrawal flow for a page. startWithdraw or startSelectTypeWithdraw looks at
 * pay_type, starts a WeChat or zfb binding when that account is unbound, asks the page for captcha
 * or phone verification through LiveData, and finally calls withdraw, which picks one of three
 * requests by nineLotteryMode and taskMode. Binding listeners, EventBus subscribers and
 * verification callbacks each clear a flag on withdrawInfo and re-enter through continueWithdraw,
 * so withdrawInfo and withdrawType are state shared by these asynchronous steps. attachActivity
 * must run first, because it creates authHelper and zfbBinder and registers for events; clear
 * unregisters. The page gets numeric codes through resultCallback: 0 for failure or cancel, 5 and
 * 6 for bindings, 7 for captcha, 8 for phone, 9 for completion.
 */
package com.common.withdraw.tixian

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestProvider
import com.garrilix.common.utils.Router
import com.garrilix.common.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import java.lang.ref.WeakReference
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ConfigHolder
import unnamed.JsonUtils
import unnamed.Logger
import unnamed.ResultCallbacks
import unnamed.WechatAuthHelper
import unnamed.ZfbBindListener
import unnamed.ZfbBinder
import unnamed.WxBindListener
import unnamed.isAlive

/**
 * 提现功能增强基类
 */
open class WithdrawBaseViewModel : BaseViewModel(),
    WxBindListener, ZfbBindListener {

    /**
     * Bean of the flow in progress, stored by the start methods and changed in place as steps
     * finish (pay_type, bind flags, verify flags, prepay), so each re-entry skips the steps
     * already done.
     */
    var withdrawInfo: WithdrawInfoBean? = null
        private set
    /**提现来源*/
    private var withdrawSource = 0
    /**是否在提现过程中*/
    private var withdrawing = false
    /**提现方式： 0   提现 1  任意自选提现*/
    private var withdrawType = 0
    /**九宫格抽奖的提现模式*/
    private var nineLotteryMode = false
    /**走任务提现模式*/
    private var taskMode = false
    /**是否弹出提现方式选择弹窗*/
    private var useSelectDialog = false
    /**
     * The strong reference serves showPayTypeDialog, getActivity and the isAlive check; the weak
     * one feeds the helpers and the captcha builder. clear nulls only the strong one.
     */
    private var activity: Activity? = null
    private var activityRef: WeakReference<Activity>? = null
    private val logTag = "xiaoming"
    /**
     * Defaults to a no-op, so the codes sent before setResultCallback go nowhere.
     */
    private var resultCallback: ((what: Int, obj: Any?) -> Unit) = { _, _ -> }
    private var authHelper : WechatAuthHelper? = null
    private var zfbBinder: ZfbBinder? = null
    /**
     * Carries pay type 1 or 2 when the page itself must handle binding, either because directBind
     * is true or because the dialog picked an unbound type.
     */
    private val payTypeLiveData = MutableLiveData<Int>()
    private val verifyCaptchaLiveData = MutableLiveData<Boolean>()
    private val verifyPhoneLiveData = MutableLiveData<Boolean>()
    private val withdrawInfoLiveData = MutableLiveData<WithdrawInfoBean>()
    private val withdrawResultLiveData = MutableLiveData<WithdrawResult>()
    /**
     * Receives the bean's pay_type after a WeChat or zfb binding succeeds.
     */
    private val payTypeChangedLiveData = MutableLiveData<Int>()
    private val unlockLiveData = MutableLiveData<Boolean>()
    private val videoLiveData = MutableLiveData<Boolean>()
    private val failLiveData = MutableLiveData<Boolean>()

    /**
     * Built once, the first time startYiDunCaptcha runs, and reused by later captcha runs; it
     * reads withdrawInfo when it fires, not when it was built.
     */
    private var captchaListener:CaptchaListener? = null
    //为true时未绑定的提现方式交给页面处理，否则直接调起绑定
    private var directBind = false
    /**
     * Set to this class's simple name just before opening the message auth page; onUserVerityEvent
     * resumes only when it matches, so another view model subclass ignores the event.
     */
    private var authPosition = ""

    /**
     * money is force-unwrapped, so a null amount throws before any dialog appears. For example,
     * picking 2 while bind_zfb is false sends 2 to payTypeLiveData; picking 1 while WeChat is
     * bound restarts startSelectTypeWithdraw, which now takes the pay_type branches.
     */
    private fun showPayTypeDialog(money: Double?) {
        val activity = activity ?: return
        // The builder only attaches the XPopup settings to the dialog; the dialog shows itself.
        val builder = XPopup.Builder(activity)
        val dialog = WithdrawSelectPayTypeDialog(activity, money!!){
            // 0 表示未选择
            if (it != 0) {
                withdrawInfo?.pay_type = it
                // Must be cleared before re-entering, otherwise startSelectTypeWithdraw would open
                // this dialog again in a loop.
                setUseSelectDialog(false)
                // 2 支付宝，1 微信
                if (it == 2 && withdrawInfo?.bind_zfb == false) {
                    payTypeLiveData.value = it
                } else if (it == 1){
                    if (withdrawInfo?.bind_wx == false) {
                        payTypeLiveData.value = it
                    } else {
                        startSelectTypeWithdraw(withdrawInfo)
                    }
                } else {
                    startSelectTypeWithdraw(withdrawInfo)
                }
            }
        }
        builder.asCustom(dialog)
        dialog.show()
    }

    fun getWithdrawInfoLiveData(): MutableLiveData<WithdrawInfoBean> {
        return withdrawInfoLiveData
    }

    fun getWithdrawResultLiveData(): MutableLiveData<WithdrawResult> {
        return withdrawResultLiveData
    }

    fun getPayTypeLiveData(): MutableLiveData<Int> {
        return payTypeLiveData
    }

    fun getVideoLiveData(): MutableLiveData<Boolean> {
        return videoLiveData
    }

    fun getUnlockLiveData(): MutableLiveData<Boolean> {
        return unlockLiveData
    }

    fun getVerifyPhoneLiveData(): MutableLiveData<Boolean> {
        return verifyPhoneLiveData
    }

    fun getVerifyCaptchaLiveData(): MutableLiveData<Boolean> {
        return verifyCaptchaLiveData
    }

    /**
     * Only one check fires per pass, and the captcha check comes first. Example: with prepay 0 and
     * both flags true, the captcha signal is sent; once verifyYiDunCaptcha clears
     * is_verify_captcha and re-enters, the next pass sends the phone signal, and the pass after
     * retryAfterPhoneVerify reaches withdraw.
     */
    private fun checkVerifyThenWithdraw(withdrawInfoBean: WithdrawInfoBean) {
        // prepay 为 1 时是预提现，不需要验证
        if (withdrawInfoBean.prepay != 1) {
            if (withdrawInfoBean.is_verify_captcha) {
                verifyCaptchaLiveData.value = true
                return
            } else if (withdrawInfoBean.is_verify_phone) {
                verifyPhoneLiveData.value = true
                return
            }
        }
        withdraw(withdrawInfoBean)
    }

    /**
     * Marks zfb as bound so that the re-entry through continueWithdraw passes the bind branch and
     * goes on to verification.
     */
    override fun onZfbBound() {
        // 5：支付宝绑定成功
        resultCallback(5,null)
        withdrawInfo?.let {
            it.bind_zfb = true
            payTypeChangedLiveData.value = it.pay_type
            continueWithdraw(it)
        }
    }

    /**
     * errorMsg is ignored; the user always sees the same fixed text.
     */
    override fun onZfbBindFail(errorMsg: String?) {
        failWithdraw("绑定失败，请稍后再试！")
    }

    /**
     * Records the binding every time, but resumes the flow only while authHelper.state is 0; in
     * any other state the flag is set and the flow waits.
     */
    override fun onWxBound(bean: WechatBean?) {
        // 6：微信绑定成功
        resultCallback(6,null)
        withdrawInfo?.let {
            it.bind_wx = true
            payTypeChangedLiveData.value = it.pay_type
            if (authHelper?.state == 0) {
                continueWithdraw(it)
            }
        }
    }

    /**
     * Like the zfb failure, this ends the flow with the fixed text and ignores errorMsg.
     */
    override fun onWxBindFail(errorMsg: String?) {
        failWithdraw("绑定失败，请稍后再试！")
    }

    fun getFailLiveData(): MutableLiveData<Boolean> {
        return failLiveData
    }

    fun getActivity(): Activity? {
        return activity
    }

    /**
     * Replaces any earlier callback; only one listener receives the codes.
     */
    fun setResultCallback(callback: ((what: Int, obj: Any?) -> Unit)) {
        this.resultCallback = callback
    }

    fun isWithdrawing() = withdrawing

    fun getWithdrawType() = withdrawType

    /**
     * When true, the next startSelectTypeWithdraw shows the pay type dialog instead of following
     * the stored pay_type.
     */
    fun setUseSelectDialog(useSelectDialog: Boolean) {
        this.useSelectDialog = useSelectDialog
    }

    fun setWithdrawing(withdrawing: Boolean) {
        this.withdrawing = withdrawing
    }

    fun getCallback() = resultCallback

    fun getWithdrawSource() = withdrawSource

    fun setTaskMode(taskMode: Boolean) {
        this.taskMode = taskMode
    }

    /**
     * 手动式提现启动
     * type： 提现来源
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun startWithdraw(info: WithdrawInfoBean?, type : Int = 0) {
        // withdrawType 0 makes continueWithdraw and the prepay result handlers come back through
        // this method rather than the select-type one.
        withdrawing = true
        withdrawType = 0
        withdrawSource = type
        info ?: return
        withdrawInfo = info
        // Example: pay_type 1 with bind_wx false and directBind false calls bindWechat, and
        // onWxBound later re-enters here. Pay types other than 1 and 2 go straight to the
        // verification checks.
        when (info.pay_type) {
            1 -> {
                if (!info.bind_wx) {
                    if (directBind) {
                        payTypeLiveData.value = info.pay_type
                    } else {
                        bindWechat()
                    }
                } else {
                    checkVerifyThenWithdraw(info)
                }
            }
            2 -> {
                if (!info.bind_zfb) {
                    if (directBind) {
                        payTypeLiveData.value = info.pay_type
                    } else {
                        bindZfb()
                    }
                } else {
                    checkVerifyThenWithdraw(info)
                }
            }
            else -> {
                checkVerifyThenWithdraw(info)
            }
        }
    }

    /**
     * 手动式提现启动
     * type： 提现来源
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun startSelectTypeWithdraw(info: WithdrawInfoBean?, type : Int = 0) {
        withdrawing = true
        // withdrawType 1 routes every later re-entry back through this method, which can show the
        // pay type dialog.
        withdrawType = 1
        withdrawSource = type
        // Logs the whole bean as JSON, even when it is null.
        Log.e(logTag,"txInfoBean:${JsonUtils.toJson(info)}")
        info ?: return
        withdrawInfo = info
        // The dialog replaces the pay_type branches; its own callback re-enters here after
        // clearing useSelectDialog.
        if (useSelectDialog) {
            showPayTypeDialog(info.money.toDouble())
            return
        }
        when (info.pay_type) {
            1 -> {
                if (!info.bind_wx) {
                    if (directBind) {
                        payTypeLiveData.value = info.pay_type
                    } else {
                        bindWechat()
                    }
                } else {
                    checkVerifyThenWithdraw(info)
                }
            }
            2 -> {
                if (!info.bind_zfb) {
                    if (directBind) {
                        payTypeLiveData.value = info.pay_type
                    } else {
                        bindZfb()
                    }
                } else {
                    checkVerifyThenWithdraw(info)
                }
            }
            else -> {
                checkVerifyThenWithdraw(info)
            }
        }
    }

    /**
     * 绑定微信
     */
    fun bindWechat() {
        // The class simple name is passed as the login position; onBindWxEvent accepts a code only
        // when the event's position equals that same name.
        AppConfig.instance.setWithdrawFlow(true)
        authHelper?.login(this::class.java.simpleName)
    }

    /**
     * 绑定微信
     */
    fun bindWxWithCode(code: String) {
        // The result arrives through onWxBound or onWxBindFail, because this object was passed to
        // WechatAuthHelper as its listener.
        authHelper?.bindCode(code)
    }

    /**
     * 绑定支付宝
     */
    fun bindZfb() {
        AppConfig.instance.setWithdrawFlow(true)
        // The result arrives through onZfbBound or onZfbBindFail, because attachActivity passed
        // this object as the ZfbBinder listener.
        zfbBinder?.bind(BindZfbEvent.BindZfbScene.COMMON_WITHDRAW)
    }

    /**
     * 预提现或提现请求
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun withdraw(withdrawInfoBean: WithdrawInfoBean?) {
        // nineLotteryMode is checked first, so it wins when both mode flags are set.
        if (nineLotteryMode) {
            withdrawForNineLottery(withdrawInfoBean)
            return
        }
        if (taskMode) {
            withdrawForTask(withdrawInfoBean)
            return
        }
        Log.e(logTag, "请求提现---")
        // Nullable fields are turned into strings with toString, so a missing value is sent as the
        // text "null"; only type falls back to an empty string.
        RequestProvider.get(this).withdraw(
            withdrawInfoBean?.withdraw_id,
            withdrawInfoBean?.money.toString(),
            withdrawInfoBean?.prepay.toString(),
            withdrawInfoBean?.type ?: "",
            withdrawInfoBean?.pay_type.toString(),
            ResultCallbacks(callback = {
                //处理预提现结果
                if (withdrawInfoBean != null && withdrawInfoBean.prepay == 1) {
                    // prepay 1 means a pre-withdrawal; setting the stored bean to 2 makes the
                    // re-entry below run the verification checks that prepay 1 skipped, and then
                    // send the real request with prepay 2.
                    this.withdrawInfo?.prepay = 2
                    // A required video pauses the flow here; the page is signalled and nothing
                    // re-enters from this method.
                    if (withdrawInfoBean.isNeedWithdrawVideo == true) {
                        videoLiveData.value = true
                    } else {
                        if (getWithdrawType() == 0) {
                            startWithdraw(withdrawInfo)
                        } else {
                            startSelectTypeWithdraw(withdrawInfo)
                        }
                    }
                } else {
                    // 9：提现完成
                    resultCallback(9, null)
                    it?.let {
                        // Tells the result which channel paid, defaulting to 1 when the bean has
                        // no pay_type.
                        it.txType = withdrawInfoBean?.pay_type ?: 1
                    }
                    withdrawInfoBean?.tips = it?.withdraw_tips2 ?: ""
                    withdrawInfoBean?.answerTips = it?.withdraw_tips ?: ""
                    // The bean must be non-null here, because the force unwrap throws otherwise;
                    // the page receives it with both tips filled in.
                    withdrawInfoLiveData.value = withdrawInfoBean!!
                }
            }, error = {
                failWithdraw(it.errMsg)
            })
        )
    }

    /**
     * 任务提现流程
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun withdrawForTask(withdrawInfoBean: WithdrawInfoBean?) {
        Log.e(logTag, "请求提现---")
        // Sends task_id where the other two requests send withdraw_id; the handling of the prepay
        // result is the same.
        RequestProvider.get(this).withdrawForTaskType(
            withdrawInfoBean?.task_id,
            withdrawInfoBean?.money.toString(),
            withdrawInfoBean?.prepay.toString(),
            withdrawInfoBean?.type ?: "",
            withdrawInfoBean?.pay_type.toString(),
            ResultCallbacks(callback = {
                //处理预提现结果
                if (withdrawInfoBean != null && withdrawInfoBean.prepay == 1) {
                    this.withdrawInfo?.prepay = 2
                    if (withdrawInfoBean.isNeedWithdrawVideo == true) {
                        videoLiveData.value = true
                    } else {
                        Log.e(logTag, "预提现成功--开始正式提现")
                        if (getWithdrawType() == 0) {
                            startWithdraw(withdrawInfo)
                        } else {
                            startSelectTypeWithdraw(withdrawInfo)
                        }
                    }
                } else {
                    resultCallback(9, null)
                    withdrawInfoBean?.tips = it?.withdraw_tips2?: ""
                    withdrawInfoBean?.answerTips = it?.withdraw_tips?: ""
                    withdrawInfoLiveData.value = withdrawInfoBean!!
                    // Only this path posts the raw result to withdrawResultLiveData and resets
                    // withdrawing on success.
                    withdrawResultLiveData.value = it
                    // Cleared after the LiveData posts, so observers that run during them still
                    // see withdrawing as true.
                    setWithdrawing(false)
                }
            }, error = {
                setWithdrawing(false)
            })
        )
    }

    fun setNineLotteryMode(nineLotteryMode: Boolean) {
        this.nineLotteryMode = nineLotteryMode
    }

    /**
     * 九宫格抽奖流程
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun withdrawForNineLottery(withdrawInfoBean: WithdrawInfoBean?) {
        Log.e(logTag, "请求提现---")
        // Same request shape and result handling as withdraw, but sent to the lottery endpoint.
        RequestProvider.get(this).withdrawForNineLottery(
            withdrawInfoBean?.withdraw_id,
            withdrawInfoBean?.money.toString(),
            withdrawInfoBean?.prepay.toString(),
            withdrawInfoBean?.type ?: "",
            withdrawInfoBean?.pay_type.toString(),
            ResultCallbacks(callback = {
                //处理预提现结果
                if (withdrawInfoBean != null && withdrawInfoBean.prepay == 1) {
                    this.withdrawInfo?.prepay = 2
                    if (withdrawInfoBean.isNeedWithdrawVideo == true) {
                        videoLiveData.value = true
                    } else {
                        if (getWithdrawType() == 0) {
                            startWithdraw(withdrawInfo)
                        } else {
                            startSelectTypeWithdraw(withdrawInfo)
                        }
                    }
                } else {
                    resultCallback(9, null)
                    it?.let {
                        it.txType = withdrawInfoBean?.pay_type ?: 1
                    }
                    withdrawInfoBean?.tips = it?.withdraw_tips2 ?: ""
                    withdrawInfoBean?.answerTips = it?.withdraw_tips ?: ""
                    withdrawInfoLiveData.value = withdrawInfoBean!!
                }
            }, error = {
                failWithdraw(it.errMsg)
            })
        )
    }

    /**
     * event bus register.
     */
    fun attachActivity(activity: Activity) {
        // Calling this again replaces both references and creates fresh helpers bound to the new
        // activity.
        this.activity = activity
        this.activityRef = WeakReference(activity)
        // EventBus throws when the same subscriber registers twice, so repeated calls are guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        activityRef?.get()?.let {
            // The setup callback is empty; phone verification later uses this setup through
            // verifyPhoneWithYiDun.
            YiDunAuthUtil.get().setup(it) {}
            authHelper = WechatAuthHelper(it, this)
            zfbBinder = ZfbBinder(it, this)
        }
    }

    /**
     * event bus unregister.
     */
    open fun clear() {
        // Subclasses can override this but should call it so the EventBus subscription ends;
        // authHelper and zfbBinder are left in place.
        Log.e(logTag,"eventbus-unregister:${this::class.java.simpleName}")
        EventBus.getDefault().unregister(this)
        activity = null
    }

    /**
     * 只处理由本页面发起的微信绑定
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(evt: BindWXEvent?) {
        // Logged for every incoming event, before the position filter runs.
        Log.e(logTag,"绑定微信成功--simpleName:${this::class.java.simpleName}")
         evt?.let {
             // An empty code, or a position set by a different class, leaves the event unhandled.
             if (!TextUtils.isEmpty(evt.code) && TextUtils.equals(this::class.java.simpleName, it.position)) {
                 bindWxWithCode(evt.code)
             }
         }
    }

    /**
     * 手机号认证成功之后，继续提现流程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(evt: UserVerityEvent?) {
        // Resumes only when this instance is the one that sent the user to the message auth page.
        Log.e(logTag,"认证成功--authPosition:${authPosition}")
        evt?.let {
            if (authPosition == this::class.java.simpleName) {
                retryAfterPhoneVerify()
            }
        }
    }

    /**
     * 开启网易验证码
     * 开启验证
     */
    fun startYiDunCaptcha() {
        // Sets the withdraw flow flag before anything else, so it is set even when the captcha_id
        // check below returns early.
        AppConfig.instance.setWithdrawFlow(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    Logger.d(logTag, "YiDunVerify onReady")
                }
                override fun onValidate(result: String, validate: String, msg: String) {
                    Logger.d(
                            logTag,
                            "YiDunVerify result = $result msg = $msg"
                    )
                    // A non-empty validate token is checked again by the server; an empty one is
                    // reported as a failed attempt.
                    if (!TextUtils.isEmpty(validate)) {
                        //发送二次验证
                        Logger.d(logTag, "YiDunVerify 验证成功 ")
                        verifyYiDunCaptcha(validate, withdrawInfo?.captcha_id ?: "")
                    } else {
                        //提交校验失败
                        Logger.d(logTag, "YiDunVerify 验证失败 ")
                        reportYiDunVerifyError()
                    }
                }

                // Only logs the error; withdrawing and failLiveData stay as they were.
                override fun onError(code: Int, msg: String) {
                    Logger.d(logTag, "YiDunVerify code = $code msg = $msg")
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        // Only a close by the user sends code 0 to the callback; both manual
                        // closes reset withdrawing and signal failLiveData.
                        Captcha.CloseType.USER_CLOSE -> {
                            Logger.d(logTag, "YiDunVerify onClose 用户关闭验证码 ")
                            withdrawing = false
                            failLiveData.value = true
                            resultCallback(0, null)
                        }
                        Captcha.CloseType.TIP_CLOSE -> {
                            Logger.d(logTag, "YiDunVerify onClose loading关闭")
                            withdrawing = false
                            failLiveData.value = true
                        }
                        // Nothing happens here, because verifyYiDunCaptcha continues the flow
                        // after the server check.
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            Logger.d(logTag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }
                        else -> {}
                    }
                }
            }
        }
        // Without a captcha_id the widget is not started and the flow stays paused.
        if (TextUtils.isEmpty(withdrawInfo?.captcha_id)) return
        val captchaId = withdrawInfo?.captcha_id?: ""
        val modeType = CaptchaConfiguration.ModeType.MODE_CAPTCHA
        // Uses the verify_mode string from the server: it selects MODE_CAPTCHA only when it equals
        // that enum's toString; any other value, null included, selects the no-sense mode.
        val isModeCaptcha = modeType.toString() == withdrawInfo?.verify_mode
        Logger.d(logTag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
        // The timeout is 10 * 1000 = 10000 ms, and the builder gets the activity from the weak
        // reference.
        val config = CaptchaConfiguration.Builder()
            .captchaId(captchaId)
            .mode(if (isModeCaptcha) modeType else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
            .listener(captchaListener)
            .timeout(10 * 1000L)
            .debug(AppConfig.instance.isDebug)
            .build(activityRef?.get())
        Captcha.getInstance().init(config).validate()
    }

    /**
     * 验证网易盾
     */
    fun verifyYiDunCaptcha(validate: String, captcha_id : String) {
        // The server decides the result. On true the captcha flag is cleared, code 7 is sent and
        // the flow re-enters; on false or on a request error a toast shows and code 0 is sent, and
        // withdrawing stays unchanged.
        RequestProvider.get(this).verifyCaptchaRequest(
            ConfigHolder.getInstance().getUserId(),
            validate,
            captcha_id,
            ResultCallbacks(
                callback = {
                    if (it?.result == true) {
                        // If no bean is stored, a passing result does nothing.
                        withdrawInfo?.let { info ->
                            info.is_verify_captcha = false
                            // 7：验证码校验通过
                            resultCallback(7, null)
                            //开启体现流程
                            continueWithdraw(withdrawInfo)
                        }
                    } else {
                        ToastUtils.show("验证失败，请重新验证!")
                        resultCallback(0, null)
                    }
                },
                error = {
                    ToastUtils.show("验证失败，请重新验证!")
                    resultCallback(0, null)
                }
            ))
    }

    /**
     * 验证失败的情况下上报验证码
     */
    fun reportYiDunVerifyError() {
        // When the server marks the attempts as exhausted (captcha_verify_out), code 0 is sent and
        // the captcha instance is destroyed, with any exception only printed. Any non-empty
        // captcha_verify_out_text is toasted either way.
        RequestProvider.get(this).reportYiDunCaptchaError(
            ResultCallbacks(
                callback = {
                    if (it != null) {
                        if (it.captcha_verify_out == true) {
                            resultCallback(0,null)
                            try {
                                Captcha.getInstance().destroy()
                            } catch (e : Exception) {
                                e.printStackTrace()
                            }
                        }
                        it.captcha_verify_out_text?.let {
                            if (it.isNotEmpty()) {
                                ToastUtils.show(it)
                            }
                        }
                    }
                },
                error = {
                    ToastHelper.showToast(it.errMsg)
                }
            ))
    }

    /**
     * 验证手机号
     */
    fun verifyPhoneWithYiDun() {
        // Both tokens must be non-empty for the server check; otherwise the user is sent to the
        // message auth page instead.
        YiDunAuthUtil.get().verifyPhone { token, accessToken ->
            if (token.isNotEmpty() && accessToken.isNotEmpty()) {
                // 进行验证流程
                doPhoneAuth(token, accessToken)
            } else {
                // 验证失败
                onVerifyPhoneFail("", "")
            }
        }
    }

    /**
     * 验证手机号码失败
     */
    private fun onVerifyPhoneFail(token: String, accessToken: String) {
        Log.e(logTag, "onVerifyPhoneFail---")
        // If the activity is gone, nothing happens and the flow stays paused.
        if (!activity.isAlive()) return
        // Must be set before navigating, so that the UserVerityEvent from that page matches this
        // instance.
        authPosition = this::class.java.simpleName
        val bundle = Bundle()
        bundle.putInt("position",0)
        Router.navigate("/b_walk_feed/MessageAuthActivity",bundle)
    }

    private fun doPhoneAuth(token: String, accessToken: String) {
        requestPhoneAuth(token, accessToken)
    }

    /**移动认证*/
    fun requestPhoneAuth(token: String?, accessToken: String?) {
        // Success ignores the response body and resumes straight away; an error ends the flow
        // through failWithdraw.
        RequestProvider.get(this).verifyPhoneRequest(
            ConfigHolder.getInstance().getUserId(),
            token,
            accessToken,
            ResultCallbacks(
                callback = {
                    retryAfterPhoneVerify()
                },
                error = {
                    //回调失败
                    failWithdraw("验证失败，请重新验证!")
                }
            ))
    }

    /**
     * Shared by the server phone check and the message auth event; both clear is_verify_phone so
     * the re-entry passes the phone check.
     */
    fun retryAfterPhoneVerify() {
        withdrawInfo?.let {
            it.is_verify_phone = false
            // 8：手机号验证通过
            resultCallback(8, null)
            continueWithdraw(withdrawInfo)
        }
    }

    /** Resumes a paused flow through the entry that started it, keeping withdrawType. */
    private fun continueWithdraw(info: WithdrawInfoBean?) {
        // Example: after the pay type dialog flow, withdrawType is 1, so a resumed bind or
        // verification goes back through startSelectTypeWithdraw.
        if (withdrawType == 0) {
            startWithdraw(info)
        } else {
            startSelectTypeWithdraw(info)
        }
    }

    /** Ends the flow on a failure: the page is told, [msg] shows and the callback gets 0. */
    private fun failWithdraw(msg: String?) {
        // Reset first because LiveData.setValue notifies observers synchronously, so observers of
        // failLiveData already see the flow as idle.
        withdrawing = false
        failLiveData.value = true
        ToastHelper.showToast(msg)
        resultCallback(0, null)
    }
}
