/*
 * Drives a withdrawal as a chain of steps. It loads the withdrawal info, picks WeChat or Alipay,
 * binds that account if needed, runs a YiDun captcha and a phone check when they are flagged, then
 * submits and shows a success popup. Every model and binder reports back to this object through
 * the listener interfaces it implements. Each success clears one flag on the cached info and calls
 * processWithdrawInfo again, so the flow resumes at the next unfinished step. Failures end with a
 * toast and the callback.
 */
package com.garrilix.walk.home.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.GuideEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ToastUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.dialogk.KNewTxSuccessDialog
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.model.WithdrawInfoModel
import com.garrilix.walk.home.model.ExchangeModel
import com.garrilix.walk.home.model.CaptchaModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityUtils
import unnamed.AliBindCallback
import unnamed.ConfigHolder
import unnamed.DensityUtils
import unnamed.Logger
import unnamed.ModelCallback
import unnamed.PhoneModel
import unnamed.WechatAuthHelper
import unnamed.WxBindListener
import unnamed.YiDunManager
import unnamed.ZfbBinder

/**
 * 提现流程控制器：拉取提现信息、绑定提现账号、易盾验证并展示提现结果。
 * callback 回调 0 表示需要手机号验证，1 表示失败。
 */
class HongBaoTxPresenter(
    val activity: Activity,
    private val callback: (Int) -> Unit
) : ModelCallback<Any>, AliBindCallback, WxBindListener {

    private val logTag = "HongBaoTxPresenter"

    /**
     * Each collaborator is handed this presenter, so its results arrive in onResult,
     * onRequestError or the bind callbacks below.
     */
    private val withdrawInfoModel = WithdrawInfoModel(this)
    private val wechatAuthHelper = WechatAuthHelper(activity, this)
    private val aliBindPresenter = ZfbBinder(activity, this)
    private val withdrawModel = ExchangeModel(this)
    private val captchaModel = CaptchaModel(this)
    private val phoneModel = PhoneModel(this)

    /**
     * Last info passed through processWithdrawInfo. The bind, captcha and phone callbacks change
     * it and run it again, and they do nothing while it is still null.
     */
    private var withdrawInfo: HomeWithdrawMoneyInfo? = null
    // 1：微信，2：支付宝
    private var txType: Int = 1
    /**
     * Created on the first captcha run and reused by later runs.
     */
    private var captchaListener: CaptchaListener? = null

    /**
     * Registers a fallback with the YiDun verifier that opens the SMS auth screen.
     */
    init {
        YiDunManager.verifier().setup(activity) {
            openMessageAuth("", "")
        }
    }

    fun loadWithdrawInfo() {
        withdrawInfoModel.load()
    }

    fun submitSmsCode(code: String) {
        wechatAuthHelper.bindCode(code)
    }

    fun onPhoneVerifyInput(token: String?, accessToken: String?) {
        sendPhoneCode(token, accessToken)
    }

    fun submitCaptchaValidate(validate: String, captchaId: String) {
        captchaModel.verify(validate, captchaId)
    }

    fun submitWithdraw(money: String?, exchangePointType: String?) {
        // Both values must be non-empty; otherwise nothing is sent and no callback fires.
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(exchangePointType)) {
            return
        }
        withdrawModel.submit(
            ConfigHolder.getInstance().getToken(),
            money,
            exchangePointType
        )
    }

    fun retryCaptcha() {
        captchaModel.retry()
    }

    fun yiDunVerifyPhone() {
        // For one-tap phone verification, an empty token or access token falls back to the SMS
        // auth screen; otherwise both go to sendPhoneCode.
        YiDunManager.verifier().verifyPhone { token: String, accessToken: String ->
            if (token.isEmpty() || accessToken.isEmpty()) {
                openMessageAuth("", "")
                return@verifyPhone
            }
            onPhoneVerifyInput(token, accessToken)
        }
    }

    fun openMessageAuth(token: String?, accessToken: String?) {
        // Skips navigation when ActivityUtils reports that the activity is not alive.
        if (!ActivityUtils.isAlive(activity)) {
            return
        }
        val intent = Intent(activity, MessageAuthActivity::class.java)
        intent.putExtra("position", "HongBaoTxPresenter")
        activity.startActivity(intent)
    }

    override fun onResult(result: Any?, requestCode: Int) {
        if (!ActivityUtils.isAlive(activity)) {
            return
        }
        // Results are told apart by each model's request code, and a result of the wrong type for
        // its code is ignored.
        when (requestCode) {
            withdrawInfoModel.requestCode() -> {
                if (result is HomeWithdrawMoneyInfo) {
                    processWithdrawInfo(result)
                }
            }
            withdrawModel.requestCode -> {
                if (result is WithdrawResult) {
                    // Stamps the payout channel chosen in processWithdrawInfo onto the result
                    // before the popup reads it, and turns off the calendar reminder.
                    result.setPayType(txType)
                    result.setShowCalendarRemind(false)
                    showTxSuccDialog(result)
                }
            }
            captchaModel.requestCode -> {
                if (result is YiDunVerifyBean) {
                    // A passed captcha clears its flag and reruns the flow, which then moves on to
                    // the phone check or the submit.
                    if (result.isResult()) {
                        withdrawInfo?.let {
                            it.setIs_verify_captcha(false)
                            processWithdrawInfo(it)
                        }
                    } else {
                        ToastUtils.show("验证失败，请重新验证!")
                        callback.invoke(1)
                    }
                }
            }
            phoneModel.requestCode -> {
                // Any non-null response counts as verified.
                if (result != null) {
                    onPhoneVerified()
                }
            }
        }
    }

    override fun onRequestError(msg: String?, requestCode: Int) {
        // Only captcha errors end the flow through the callback; other errors just toast the
        // message, and a null message shows nothing.
        if (requestCode == captchaModel.requestCode) {
            ToastUtils.show("验证失败，请重新验证!")
            callback.invoke(1)
        } else {
            msg?.let {
                ToastHelper.show(it)
            }
        }
    }

    /**
     * Marks Alipay bound on the cached info and resumes the flow, which now passes the bind step.
     */
    override fun onAliBound() {
        withdrawInfo?.let {
            it.setBind_ali(true)
            processWithdrawInfo(it)
        }
    }

    override fun onAliBindFail(msg: String?) {
        ToastHelper.show("绑定失败，请稍后再试！")
        callback.invoke(1)
    }

    /**
     * Same as onAliBound but for WeChat; the bean itself is not read.
     */
    override fun onWxBound(bean: WechatBean?) {
        withdrawInfo?.let {
            it.setBind_wx(true)
            processWithdrawInfo(it)
        }
    }

    override fun onWxBindFail(msg: String?) {
        ToastHelper.show("绑定失败，请稍后再试！")
        callback.invoke(1)
    }

    /**
     * Clears the phone flag and resumes, so the next pass reaches submitWithdraw unless another
     * step is still pending.
     */
    fun onPhoneVerified() {
        withdrawInfo?.let {
            it.setIs_verify_phone(false)
            processWithdrawInfo(it)
        }
    }

    /**
     * Steps run in a fixed order: bind, then captcha, then phone, then submit. Each unfinished
     * step returns early, and its callback later clears the flag and calls back in. Example: money
     * 0.5 with only Alipay bound gives type 2 and continues; 0.5 with neither bound gives type 1
     * and starts WeChat login; 0.2 gives type 2 whatever is bound.
     */
    private fun processWithdrawInfo(info: HomeWithdrawMoneyInfo?) {
        if (info == null) return
        val bindWechat = info.isBind_wx()
        val bindAli = info.isBind_ali()
        // 金额不足 0.3 时只能提现到支付宝
        if (info.getMoney() >= 0.3) {
            if (bindAli && !bindWechat) {
                info.txType = 2
            } else {
                info.txType = 1
            }
        } else {
            info.txType = 2
        }
        // The field keeps the choice so that onResult can stamp it onto the withdrawal result.
        txType = info.getTxType()
        withdrawInfo = info

        when (txType) {
            1 -> {
                if (!bindWechat) {
                    // Raises the loading flag before handing off to WeChat login; onWxBound or
                    // onWxBindFail continues from there.
                    AppConfig.setLoading(true)
                    wechatAuthHelper.login("HongBaoTxPresenter")
                    return
                }
            }
            2 -> {
                if (!bindAli) {
                    AppConfig.setLoading(true)
                    aliBindPresenter.bindAli()
                    return
                }
            }
        }
        // The captcha step comes before the phone check, so the phone check is only reached after
        // the captcha flag is cleared.
        if (info.isIs_verify_captcha()) {
            startCaptchaVerify(info)
            return
        }
        if (info.isIs_verify_phone()) {
            callback.invoke(0)
            return
        }
        // Money is sent as its Double string, so 0.5 becomes "0.5", and the type is sent as "1" or
        // "2".
        submitWithdraw(info.getMoney().toString(), info.getTxType().toString())
    }

    private fun startCaptchaVerify(info: HomeWithdrawMoneyInfo) {
        AppConfig.setLoading(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onValidate(result: String, validate: String, msg: String) {
                    Logger.d(logTag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // A non-empty validate token is sent to the server with the captcha id; an
                    // empty one closes loading and asks captchaModel to retry.
                    if (!TextUtils.isEmpty(validate)) {
                        Logger.d(logTag, "YiDunVerify 验证成功 ")
                        submitCaptchaValidate(validate, info.getCaptcha_id() ?: "")
                    } else {
                        closeLoading()
                        Logger.d(logTag, "YiDunVerify 验证失败 ")
                        retryCaptcha()
                    }
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    // Every close type hides loading; the type itself is only logged.
                    closeLoading()
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> Logger.d(logTag, "YiDunVerify onClose 用户关闭验证码 ")
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> Logger.d(logTag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        Captcha.CloseType.TIP_CLOSE -> Logger.d(logTag, "YiDunVerify onClose loading关闭")
                        else -> {}
                    }
                }

                override fun onError(code: Int, msg: String) {
                    closeLoading()
                    Logger.d(logTag, "YiDunVerify code = $code msg = $msg")
                }

                override fun onReady() {
                    Logger.d(logTag, "YiDunVerify onReady")
                }
            }
        }

        val captchaId = info.getCaptcha_id()
        // With no captcha id, nothing is shown and the flow stops here.
        if (!TextUtils.isEmpty(captchaId)) {
            // verify_mode must equal the string form of MODE_CAPTCHA to get the visible captcha;
            // any other value, null included, picks the no-sense mode.
            val isModeCaptcha = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == info.getVerify_mode()
            Logger.d(logTag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            val config = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .mode(if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(captchaListener)
                .timeout(10000L)
                .debug(AppConfig.isDebug())
                .build(activity)
            // Calling init with the built config and then validate starts the check, and its
            // outcome arrives in captchaListener.
            Captcha.getInstance().init(config).validate()
        }
    }

    fun sendPhoneCode(token: String?, accessToken: String?) {
        // Sends the token from ConfigHolder along with the YiDun tokens; a response comes back to
        // onResult under phoneModel's code.
        phoneModel.sendCode(ConfigHolder.getInstance().getToken(), token, accessToken)
    }

    private fun showTxSuccDialog(result: WithdrawResult?) {
        if (!ActivityUtils.isAlive(activity) || result == null) {
            return
        }
        // The popup can only be closed from inside. Back presses and outside touches are disabled,
        // and the view is kept after dismiss.
        val popupBuilder = XPopup.Builder(activity)
        popupBuilder.popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
        popupBuilder.isDestroyOnDismiss(false)
        popupBuilder.dismissOnBackPressed(false)
        popupBuilder.hasShadowBg(true)
        popupBuilder.isRequestFocus(false)
        popupBuilder.autoFocusEditText(false)
        popupBuilder.dismissOnTouchOutside(false)
        // The dialog is at most the screen width minus 40dp, which leaves a 20dp margin on each
        // side.
        popupBuilder.maxWidth(ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(40))
        // The lambda given to the dialog posts a RefreshHomeEvent for the home main position
        // whenever the dialog invokes it.
        val view: BasePopupView = KNewTxSuccessDialog(activity, result) {
            EventBus.getDefault().post(RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN))
        }
        popupBuilder.asCustom(view)
        view.show()
    }

    private fun closeLoading() {
        // Posts GuideEvent(true) only while the guide is showing; otherwise it does nothing.
        if (GuideMainUtils.isGuideShowing()) {
            EventBus.getDefault().post(GuideEvent(true))
        }
    }
}
